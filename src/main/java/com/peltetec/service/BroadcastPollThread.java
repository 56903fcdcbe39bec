/*
 * Broadcasts MyImageService.progress once a second under the action "android.intent.action.test"
 * until the service's stopped flag is set.
 */
package com.peltetec.service;

import android.content.Intent;

final class BroadcastPollThread extends Thread {

    final MyImageService service;

    public final void run() {
    	int cishu = 0;
        do {
            if (service.stopped)
                break;
            // The thread sets stopped itself only when exactly 101 broadcasts have gone out and
            // progress is still -1, and it exits on the next pass; once the count passes 101 it
            // runs until stopped is set elsewhere.
            if (cishu == 101 && MyImageService.progress == -1)
                service.stopped = true;
            else {
                Intent intent = new Intent();
                intent.putExtra("guangbocishu", MyImageService.progress);
                cishu = cishu + 1;
                intent.setAction("android.intent.action.test");
                service.sendBroadcast(intent);
            }
            try {
                sleep(1000L);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (true);
    }

    BroadcastPollThread(MyImageService imageService) {
        super();
        service = imageService;
    }
}
