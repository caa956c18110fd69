package app.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope: {"code":200,"msg":"…","data":…}. Some replies name the message "message"
 * instead of "msg"; both keys are read, and getMsg()/getMessage() return whichever was sent. Plain fields,
 * so Gson can write a reply to a preference and read it back.
 */
public class ApiResponse<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    /** 200 means success. */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg != null ? msg : message;
    }

    public String getMessage() {
        return message != null ? message : msg;
    }

    public T getData() {
        return data;
    }
}
