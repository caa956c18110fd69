package app.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data of a list reply: {"list":[…]}. No paging fields are sent. The list may be null.
 */
public class ListResponse<T> {

    @SerializedName("list")
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    /** Same as getList(). */
    public List<T> getData() {
        return list;
    }
}
