package billing;

import com.example.shanfeng.utils.EventMsg;

import org.greenrobot.eventbus.EventBus;

/**
 * Stands in for the payment provider's SDK, which can't be had here. No payment can be made with
 * it: every order is answered unpaid (EventMsg PAY_ERROR with the order number as data), as the
 * provider's callback would report a payment that did not go through.
 */
public final class PayService {

    private PayService() {
    }

    /**
     * Hands an unpaid order to the provider; the outcome arrives on EventBus.
     */
    public static void pay(String orderNo) {
        EventBus.getDefault().post(new EventMsg(EventMsg.PAY_ERROR).setData(orderNo));
    }
}
