/*
 * A book list answer: Data.List holds BookResponse items, the type that DataManager.insertBookList
 * saves.
 */
package com.quadabex.bmrir.a.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookListBean extends BaseResponse {
    @SerializedName("Data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("List")
        private List<BookResponse> list;

        public List<BookResponse> getList() {
            return list;
        }
    }
}
