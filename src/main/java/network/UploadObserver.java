package network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a file upload. It is subscribed to the upload call and also given to the file's
 * ProgressRequestBody, which reports the percent sent through onProgress. Callers override the
 * hooks they need under either name: a reply goes to onSuccess and onUploadSuccess, a failure to
 * onFailure and onUploadError.
 */
public abstract class UploadObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
        onUploadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
        onUploadError(e);
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(T t) {
    }

    public void onUploadSuccess(T t) {
    }

    public void onFailure(Throwable e) {
    }

    public void onUploadError(Throwable e) {
    }

    /** Percent of the file written to the request so far, 0..100; called on the upload thread. */
    public void onProgress(int progress) {
    }
}
