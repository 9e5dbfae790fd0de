package com.alipay.sdk.app;

/** Test helper: makes the Alipay stand-in answer paid or cancelled (tests only). */
public class PayTaskAnswer {

    public static void paid() {
        PayTask.outcome = PayTask.PAID;
    }

    public static void cancelled() {
        PayTask.outcome = PayTask.CANCELLED;
    }

    public static void unpaid() {
        PayTask.outcome = PayTask.UNPAID;
    }
}
