package app.net.api;

/**
 * 任务网络在的回调
 */
public interface TaskCallback {

    /**
     * 开始
     */
    void onStart();

    /**
     * 进度
     */
    void onProgress(int currentRetry, int maxRetry);

    /**
     * 成功返回
     */
    void onSuccess(String data);

    /**
     * 返回错误码
     */
    void onError(int code);

    /**
     * 失败回调
     */
    void onFailure(String message);

    /**
     * All downloads ended; count is the number of files saved. It reaches onError(int), where the
     * save and cache callbacks take the count.
     */
    default void onFinish(int count) {
        onError(count);
    }

}
