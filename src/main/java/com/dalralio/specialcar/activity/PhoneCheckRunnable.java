package com.dalralio.specialcar.activity;

/**
 * Runnable that requests an SMS code for the phone.
 */
final class PhoneCheckRunnable implements Runnable {
    final YHQBespokeActivity activity;
    private final String phone;

    PhoneCheckRunnable(final YHQBespokeActivity boundActivity, final String phoneNumber) {
        activity = boundActivity;
        phone = phoneNumber;
    }

    @Override
    public final void run() {
        // The phone is fixed when the runnable is built, not read when it runs.
        activity.getSmsCode(phone);
    }
}
