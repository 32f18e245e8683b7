package billing;

import com.example.shanfeng.utils.EventMsg;

import org.greenrobot.eventbus.EventBus;

/**
 * Stands in for the payment provider's SDK, which can't be had here. No payment can be made with
 * it: every order is answered unpaid (EventMsg PAY_ERROR with the order number as data), as the
 * provider's callback would report a payment that did not go through. Only a test in package
 * billing can mark payments as made (then PAY_SUCCESS is posted).
 */
public final class PayService {

    private static boolean paid;

    private PayService() {
    }

    /**
     * Test hook, package-private: the app has no way to call it.
     */
    static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * Hands an unpaid order to the provider; the outcome arrives on EventBus.
     */
    public static void pay(String orderNo) {
        EventBus.getDefault().post(new EventMsg(paid ? EventMsg.PAY_SUCCESS : EventMsg.PAY_ERROR).setData(orderNo));
    }
}
