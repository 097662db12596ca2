/*
 * Task that asks SubsidyActivity.requestSmsCode to send a code to the phone number captured when
 * the task was created.
 */
package com.dalralio.specialcar.activity;

final class SubsidyUpdateTask implements Runnable {
    final SubsidyActivity activity;
    private final String phone;

    SubsidyUpdateTask(SubsidyActivity subsidyActivity, String phone) {
        this.activity = subsidyActivity;
        this.phone = phone;
    }

    @Override
    public final void run() {
        SubsidyActivity.requestSmsCode(this.activity, this.phone);
    }
}
