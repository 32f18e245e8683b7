package com.example.shanfeng;

import android.os.Looper;

import com.example.shanfeng.utils.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records the EventMsgs posted on the default EventBus (only the main thread's when mainOnly). */
public class EventLog {
    final List<EventMsg> events = new CopyOnWriteArrayList<>();
    private final boolean mainOnly;
    private final List<Integer> only;

    /** only: the codes to keep (all when none given) */
    EventLog(boolean mainOnly, Integer... only) {
        this.mainOnly = mainOnly;
        this.only = Arrays.asList(only);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void on(EventMsg msg) {
        if ((!mainOnly || Looper.myLooper() == Looper.getMainLooper()) && (only.isEmpty() || only.contains(msg.what))) {
            events.add(msg);
        }
    }

    /** "what:data" of each event since the last call, e.g. "[16:1#7001#0#1]". */
    String take() {
        List<String> list = new ArrayList<>();
        for (EventMsg m : events) {
            list.add(m.what + (m.data == null ? "" : ":" + m.data));
        }
        events.clear();
        return list.toString();
    }
}
