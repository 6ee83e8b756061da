package com.github.zalratec.pdf.model;

/**
 * The document library's background task: work in doInBackground off the main thread, the result
 * in onPostExecute on it (the platform's AsyncTask).
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
