/*
 * Runs one Request on an AsyncTask background thread and hands its result to the request's
 * callback on the main thread. The callback may answer early through preRequest. Otherwise the
 * callback parses the connection from HttpUrlConnectionUtil, and timeouts are retried. Errors
 * travel as CustomException return values, not as throws.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.http;

import android.os.AsyncTask;

import java.net.HttpURLConnection;

class RequestTask extends AsyncTask<Void, Integer, Object> {

    private Request request;

    public RequestTask(Request request) {
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object obj;

        if (request.iCallback == null) {
            obj = request(0);
            return obj;
        } else {
            // A non-null preRequest result skips the network entirely and is delivered as the
            // final result.
            obj = request.iCallback.preRequest();

            if (obj != null) {
                return obj;
            } else {
                obj = request(0);
            }
        }

        return obj;
    }

    /**
     * time counts the retries already made. With maxRetryCount 2, timeouts at time 0, 1 and 2 give
     * three attempts before the exception is returned.
     */
    public Object request(int time) {
        Object obj;
        try {
            HttpURLConnection httpURLConnection = HttpUrlConnectionUtil.excute(request);
            if (request.iCallback == null) {
                // Nobody reads the answer: reading the status sends the request, then it is closed.
                httpURLConnection.getResponseCode();
                httpURLConnection.disconnect();
                return null;
            }
            obj = request.iCallback.parse(httpURLConnection);
        } catch (CustomException customException) {
            // 超时且未达到最大重试次数时重试
            if (customException.mErrorType == CustomException.ErrorType.TIMEOUT && time < request.maxRetryCount) {
                obj = request(time + 1);
            } else {
                return customException;
            }
        } catch (Exception e) {
            return new CustomException(CustomException.ErrorType.MANUAL, e.toString());
        }

        return obj;
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);

        // This is set before the callback check, so requests without a callback are also marked
        // completed.
        request.isCompleted = true;

        if (request.iCallback == null) {
            return;
        }

        // Any CustomException, even one from preRequest or parse, goes to onFailure. Anything
        // else, null included, goes to onSuccess.
        if (object instanceof CustomException) {
            request.iCallback.onFailure((CustomException) object);
        } else {
            request.iCallback.onSuccess(object);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
