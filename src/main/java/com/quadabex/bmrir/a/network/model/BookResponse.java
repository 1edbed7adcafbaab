/*
 * One book as the server sends it. insertBookList writes its four values into the columns book_id,
 * book_name, author and cover, where the long id is the table's primary key.
 */
package com.quadabex.bmrir.a.network.model;

import com.google.gson.annotations.SerializedName;

public class BookResponse {
    @SerializedName("BookId")
    private long bookId;
    @SerializedName("BookName")
    private String bookName;
    @SerializedName("Author")
    private String author;
    @SerializedName("Cover")
    private String cover;

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }
}
