/*
 * Matches a job-tracking pair only when its first element is the CurrentUrlSecurityStateObserver
 * job kind, ignoring the Job.
 */
package com.apps.fatal.privacybrowser

import kotlin.Pair
import kotlinx.coroutines.Job

private object CurrentUrlSecurityStateFilter : (Pair<MainActivity.ActivityJob, Job>) -> Boolean {

    override fun invoke(jobTaskPair: Pair<MainActivity.ActivityJob, Job>): Boolean {
        return jobTaskPair.first == MainActivity.ActivityJob.CurrentUrlSecurityStateObserver
    }
}
