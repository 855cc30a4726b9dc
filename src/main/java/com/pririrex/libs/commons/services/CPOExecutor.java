/*
 * Collects content provider operations in a builder and, on schedule, applies them as one batch
 * through the content resolver on AsyncTask's serial executor. That executor runs one task at a
 * time in submission order, so batches apply in the order they were scheduled and ahead of widget
 * updates queued on it later.
 */
package com.pririrex.libs.commons.services;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies a batch of content provider operations to one authority, off the calling thread.
 */
public class CPOExecutor {

    public static class Builder {

        private final Context mContext;

        private String mAuthority;

        private final ArrayList<ContentProviderOperation> mOperations = new ArrayList<>();

        public Builder(Context context) {
            // The application context is kept, so the queued task holds no activity.
            mContext = context.getApplicationContext();
        }

        public Builder authority(String authority) {
            mAuthority = authority;
            return this;
        }

        public Builder addOperations(List<ContentProviderOperation> operations) {
            mOperations.addAll(operations);
            return this;
        }

        public void schedule() {
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mContext.getContentResolver().applyBatch(mAuthority, mOperations);
                    } catch (RemoteException | OperationApplicationException e) {
                        // A failed batch is only printed; schedule has no way to report it to the
                        // caller.
                        e.printStackTrace();
                    }
                }
            });
        }

    }

}
