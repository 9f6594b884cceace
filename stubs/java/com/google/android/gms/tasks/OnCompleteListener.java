// Stand-in for com.google.android.gms.tasks.OnCompleteListener (play-services-tasks, not in the
// served set): told when a stand-in Task is done.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
