/*
 * Worker that the messaging service enqueues for each data message; it only logs one line and
 * reports success, so the job ends at once.
 */
package com.velmenex.QesasElanbiaa.firebase;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public   class   MyWorker extends Worker {
    public MyWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.d("MyWorker", "Performing long running task in scheduled job");
        return ListenableWorker.Result.success();
    }
}
