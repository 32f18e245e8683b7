// Stand-in for ihsanbal's LoggingInterceptor: hands each call on to okhttp's own
// HttpLoggingInterceptor at the same level, writing to logcat with the priority given to log().
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {
    private final HttpLoggingInterceptor delegate;

    private LoggingInterceptor(Builder builder) {
        final int priority = builder.priority;
        delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.println(priority, "LoggingI", message);
            }
        });
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(builder.level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }

    public static class Builder {
        private Level level = Level.BASIC;
        private int priority = Log.INFO;

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** priority is an android.util.Log priority, e.g. Log.VERBOSE (2). */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
