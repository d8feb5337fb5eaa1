/*
 * Background job for WorkManager: doWork does no real work, it only writes a debug line tagged
 * MyWorker and returns success, so WorkManager records each run as finished.
 */
package com.velmenex.QesasElanbiaa;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {
    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams) ;
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.d("MyWorker", "Performing long running task in scheduled job");
        // Indicate whether the task is finished
        return ListenableWorker.Result.success();
    }
}
