/*
 * Work class for assignment push jobs; its constructor null-checks both arguments and passes them
 * to `CoroutineWorker`.
 */
package com.ralsalio.deliverypartner.alerts;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

public final class AssignmentPushWorker extends CoroutineWorker
{
    public AssignmentPushWorker(Context context, WorkerParameters params)
    {
        context.getClass();
        params.getClass();
        super(context, params);
    }
}
