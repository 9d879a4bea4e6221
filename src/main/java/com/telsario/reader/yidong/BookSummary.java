/*
 * Plain data holder with public fields and no logic; a field left unset stays null.
 */
package com.telsario.reader.yidong;

/**
 * The app server's record of a China Mobile book (the answer of CmccBookRequest): the app's book
 * id, its category and cover, handed to ContentInfoActivity.startWithBook.
 */
public class BookSummary {
    public String bookId;
    public String classId;
    public String cover;
}
