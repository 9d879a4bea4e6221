/*
 * Keeps the reader's local SQLite file "Reader.db" at schema version 10 through the
 * SQLiteOpenHelper callbacks. A new install runs onCreate, which builds every table with its full
 * current column set. An older install runs onUpgrade, which creates the tables that may be
 * absent, applies the steps for the stored version, and ends with the shared upgradeTables pass.
 * That pass adds a column only after columnExists reports it missing, so running it again leaves
 * the schema unchanged. Data moves in three places: collectTable rows are copied into books, books
 * rows seed an empty booksshelf, and version 1 books take their isline value from the download
 * table.
 */
package com.telsario.reader.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telsario.reader.android.data.Book;
import com.telsario.reader.android.data.BookInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The schema work happens inside the constructor. A caller therefore gets a helper whose create or
 * upgrade has already run, or the constructor throws whatever the open threw.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds the handle that getWritableDatabase returns in the constructor. It is assigned only
     * after onCreate or onUpgrade has returned, so it is still null while they run. For that
     * reason, the callbacks and every private helper use the db parameter they are passed.
     */
    public SQLiteDatabase db = null;

    /**
     * Sets the file name to Reader.db, the default cursor factory and version 10. Raising this
     * number makes SQLiteOpenHelper call onUpgrade on the next open, passing the version stored in
     * the file as oldVersion.
     */
    public DatabaseHelper(Context context) {
        this(context, "Reader.db", null, 10);
    }

    /**
     * SQLite Open Helper构造函数
     *
     * @param context 应用程序上下文
     * @param name    数据库名称
     * @param factory 游标工厂
     * @param version 数据库版本
     */
    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // Opens the file, creating or upgrading it first, on the calling thread before the
        // constructor returns.
        db = getWritableDatabase();
    }

    // 判断某张表中是否已有数据
    private boolean tableHasRows(SQLiteDatabase db, String tableName) {
        boolean isExisted = false;
        Cursor cursor = null;
        // LIMIT 1 fetches at most one row, and moveToNext succeeds only if the table holds one. A
        // missing table or any other query error is swallowed and reads as false, the same as an
        // empty table.
        String sql = "SELECT * FROM " + tableName + " LIMIT 1";
        try {
            cursor = db.rawQuery(sql, null);
            if (null != cursor && cursor.moveToNext()) {
                isExisted = true;
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return isExisted;
    }

    // 判断某张表中是否存在某个字段
    private boolean columnExists(SQLiteDatabase db, String tableName,
                                 String fieldName) {
        boolean isExists = false;
        Cursor cursor = null;
        // 判断是否存在某个字段
        String getTableInfoSql = "SELECT * FROM " + tableName + " LIMIT 1";
        try {
            // The column names come from the cursor's result metadata, so this works on an empty
            // table too. getColumnIndex returns -1 only when the name is absent from SELECT *. For
            // example, after user gains userid, columnExists(db, "user", "userid") is true. A
            // missing table also yields false, because the query exception is swallowed.
            cursor = db.rawQuery(getTableInfoSql, null);
            if (null != cursor
                    && -1 != cursor.getColumnIndex(fieldName)) {
                isExists = true;
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isExists;
    }

    /**
     * Runs the column passes for six tables in a fixed order, and every case of onUpgrade ends
     * with it. booksshelf comes first. Its one-time copy reads fid, fcid, fcname, isline and the
     * other listed columns from books, which cases 1 to 3 add before calling this.
     */
    private void upgradeTables(SQLiteDatabase db) {
        upgradeBookshelfTable(db);
        upgradeBooksTable(db);
        upgradeDownloadTable(db);
        upgradeBooksFolderTable(db);
        upgradeDownloadChaptersTable(db);
        upgradeUserTable(db);
    }

    /**
     * Adds userid to user only when it is missing. createTables already defines this column, so on
     * a database built by onCreate the ALTER never runs.
     */
    private void upgradeUserTable(SQLiteDatabase db) {
        String tableName = "user";
        // 判断是否存在某个字段
        if (!columnExists(db, tableName, "userid")) {
            String userid = "ALTER TABLE " + tableName
                    + " ADD COLUMN userid TEXT;";
            db.execSQL(userid);
        }
    }

    private void upgradeBookshelfTable(SQLiteDatabase db) {
        String tableName = "booksshelf";
        // With "if not exists", an existing booksshelf is left untouched. A new one gets the full
        // current column set, including folderid defaulting to '0'.
        String sql = "create table if not exists "
                + tableName
                + "(_id INTEGER PRIMARY KEY, bookId TEXT,title TEXT,status TEXT,info TEXT,hits TEXT,like TEXT,comments TEXT,cover TEXT,reading TEXT,chapter_code TEXT,chapter_count TEXT,site TEXT,price TEXT,feetype TEXT,savetime TEXT,author TEXT,last TEXT,fid TEXT,fcid TEXT,fcname TEXT,isline INTEGER,isnew TEXT,folderid TEXT DEFAULT '0',updatetime TEXT,update_chapter_code TEXT,userid TEXT ,username TEXT,update_chapter TEXT)";
        db.execSQL(sql);

        // 判断表中是否已有数据
        if (!tableHasRows(db, tableName)) {
            // 将数据从books表复制到booksshelf表中
            sql = "INSERT INTO booksshelf(_id , bookId,title,status,info,hits,like,comments,cover,reading,chapter_code,chapter_count,site,price,feetype,savetime,author,last,fid,fcid,fcname,isline,isnew) "
                    + "SELECT _id, bookId,title,status,info,hits,like,comments,cover,reading,chapter_code,chapter_count,site,price,feetype,savetime,author,last,fid,fcid,fcname,isline,isnew "
                    + "FROM books;";
            // Runs only while booksshelf is empty, so a repeated upgrade never copies twice. Rows
            // keep their _id values. Columns outside the list read their defaults: '0' for
            // folderid and null for updatetime, userid and the rest. Example: books rows with _id
            // 3 and 7 become booksshelf rows 3 and 7, each with folderid '0'.
            db.execSQL(sql);
        }

        String folderid = "folderid";
        // 判断是否存在某个字段
        if (!columnExists(db, tableName, folderid)) {
            // Covers a booksshelf made before this column existed. Rows already in the table read
            // the default '0' once the column is added.
            String add_folderid = "ALTER TABLE " + tableName
                    + " ADD COLUMN folderid TEXT  DEFAULT '0';";
            db.execSQL(add_folderid);
        }

        String update_chapter = "update_chapter";
        // This and the guarded ALTERs after it each add one TEXT column with a null default. A
        // second run finds every column and changes nothing.
        if (!columnExists(db, tableName, update_chapter)) {
            String add_update_chapter = "ALTER TABLE " + tableName
                    + " ADD COLUMN update_chapter TEXT;";
            db.execSQL(add_update_chapter);
        }

        String update_chapter_code = "update_chapter_code";
        if (!columnExists(db, tableName, update_chapter_code)) {
            String add_update_chapter_code = "ALTER TABLE " + tableName
                    + " ADD COLUMN update_chapter_code TEXT;";
            db.execSQL(add_update_chapter_code);
        }

        String updatetime = "updatetime";
        if (!columnExists(db, tableName, updatetime)) {
            String add_updatetime = "ALTER TABLE " + tableName
                    + " ADD COLUMN updatetime TEXT;";
            db.execSQL(add_updatetime);
        }

        String userid = "userid";
        if (!columnExists(db, tableName, userid)) {
            String add_userid = "ALTER TABLE " + tableName
                    + " ADD COLUMN userid TEXT;";
            db.execSQL(add_userid);
        }

        String username = "username";
        if (!columnExists(db, tableName, username)) {
            String add_username = "ALTER TABLE " + tableName
                    + " ADD COLUMN username TEXT;";
            db.execSQL(add_username);
        }
    }

    /**
     * Brings books up to the columns later code reads. Each ALTER sits behind its own columnExists
     * check, so a table built by createTables, which has them all, is left unchanged.
     */
    private void upgradeBooksTable(SQLiteDatabase db) {
        String tableName = "books";
        String update_chapter = "update_chapter";
        if (!columnExists(db, tableName, update_chapter)) {
            String add_update_chapter = "ALTER TABLE " + tableName
                    + " ADD COLUMN update_chapter TEXT;";
            db.execSQL(add_update_chapter);
        }

        String update_chapter_code = "update_chapter_code";
        // 判断是否存在某个字段
        if (!columnExists(db, tableName, update_chapter_code)) {
            String add_update_chapter_code = "ALTER TABLE " + tableName
                    + " ADD COLUMN update_chapter_code TEXT;";
            db.execSQL(add_update_chapter_code);
        }

        String updatetime = "updatetime";
        // 判断是否存在某个字段
        if (!columnExists(db, tableName, updatetime)) {
            String add_updatetime = "ALTER TABLE " + tableName
                    + " ADD COLUMN updatetime TEXT;";
            db.execSQL(add_updatetime);
        }

        String isshow = "isshow";
        // 判断是否存在某个字段
        if (!columnExists(db, tableName, isshow)) {
            // Existing books rows read '0' for isshow once the column is added, the same value new
            // rows get.
            String add_isshow = "ALTER TABLE " + tableName
                    + " ADD COLUMN isshow TEXT DEFAULT '0';";
            db.execSQL(add_isshow);
        }

        String userid = "userid";
        if (!columnExists(db, tableName, userid)) {
            String add_userid = "ALTER TABLE " + tableName
                    + " ADD COLUMN userid TEXT;";
            db.execSQL(add_userid);
        }

        String username = "username";
        if (!columnExists(db, tableName, username)) {
            String add_username = "ALTER TABLE " + tableName
                    + " ADD COLUMN username TEXT;";
            db.execSQL(add_username);
        }
    }

    /**
     * onUpgrade creates booksfolder with userid before this pass runs. On a table made by that
     * statement this check finds the column, and the ALTER runs only for a booksfolder built
     * without it.
     */
    private void upgradeBooksFolderTable(SQLiteDatabase db) {
        String tableName = "booksfolder";
        String userid = "userid";
        if (!columnExists(db, tableName, userid)) {
            String add_userid = "ALTER TABLE " + tableName
                    + " ADD COLUMN userid TEXT;";
            db.execSQL(add_userid);
        }
    }

    /**
     * Adds the update-chapter and user columns to download. No step in onUpgrade creates download,
     * so this pass works on the table createTables made.
     */
    private void upgradeDownloadTable(SQLiteDatabase db) {
        String tableName = "download";
        String update_chapter = "update_chapter";
        if (!columnExists(db, tableName, update_chapter)) {
            String add_update_chapter = "ALTER TABLE " + tableName
                    + " ADD COLUMN update_chapter TEXT;";
            db.execSQL(add_update_chapter);
        }

        String update_chapter_code = "update_chapter_code";
        // 判断是否存在某个字段
        if (!columnExists(db, tableName, update_chapter_code)) {
            String add_update_chapter_code = "ALTER TABLE " + tableName
                    + " ADD COLUMN update_chapter_code TEXT;";
            db.execSQL(add_update_chapter_code);
        }

        String userid = "userid";
        if (!columnExists(db, tableName, userid)) {
            String add_userid = "ALTER TABLE " + tableName
                    + " ADD COLUMN userid TEXT;";
            db.execSQL(add_userid);
        }

        String username = "username";
        if (!columnExists(db, tableName, username)) {
            String add_username = "ALTER TABLE " + tableName
                    + " ADD COLUMN username TEXT;";
            db.execSQL(add_username);
        }
    }

    /**
     * download_chapters is created with userid both by createTables and by cases 1 and 2. The
     * ALTER therefore runs only on a table made without that column.
     */
    private void upgradeDownloadChaptersTable(SQLiteDatabase db) {
        String tableName = "download_chapters";
        String userid = "userid";
        if (!columnExists(db, tableName, userid)) {
            String add_userid = "ALTER TABLE " + tableName
                    + " ADD COLUMN userid TEXT;";
            db.execSQL(add_userid);
        }
    }

    /**
     * 当数据库首次创建时执行该方法，一般将创建表等初始化操作放在该方法中执行.
     * 重写onCreate方法，调用execSQL方法创建表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, on a brand-new file. Every table is built with its current columns here, so
        // no upgrade step is needed afterwards.
        System.out.println("<<<建立数据库>>>");
        createTables(db);
    }

    /**
     * The empty body replaces the base class behaviour, which throws when the stored version is
     * higher than the requested one. Opening with a smaller number therefore changes nothing in
     * the schema.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 当打开数据库时传入的版本号与当前的版本号不同时会调用该方法
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The six create statements below repeat createTables' definitions with "if not exists".
        // Every older version has these tables before the switch runs, and any that already exist
        // keep their current columns.
        Log.e("DAI", "数据库需要升级：" + oldVersion + "-->" + newVersion);

        //创建booksfolder表
        db.execSQL("create table if not exists booksfolder(fid INTEGER PRIMARY KEY, fname TEXT,ctime TEXT,userid TEXT,utime TEXT)");

        //创建records表
        db.execSQL("create table if not exists records(_id INTEGER PRIMARY KEY,record TEXT)");

        //创建userpre表
        db.execSQL("create table if not exists userpre(id INTEGER PRIMARY KEY,uid TEXT,tname TEXT,tid TEXT,ctime TEXT)");

        //创建消息通知表
        db.execSQL("create table if not exists msg_table(_id INTEGER PRIMARY KEY,uid TEXT, msg_id TEXT, msg_title TEXT, msg_content TEXT, time INTEGER, readed TEXT, time_str TEXT, remark1 TEXT, remark2 TEXT)");

        //创建书单表
        db.execSQL("create table if not exists recordbook(_id INTEGER PRIMARY KEY, id TEXT,bookid TEXT,bookname TEXT,cover TEXT,classid TEXT,classname TEXT,author TEXT,tags TEXT,brief TEXT,updatestatus TEXT,novelstatus TEXT,readprogress TEXT,recentreadtime TEXT,userid TEXT,logname TEXT,addtime TEXT,chaptercode TEXT,location TEXT,totalchaptercount TEXT,fid TEXT,fcname TEXT)");

        //创建书签表
        db.execSQL("create table if not exists bookmark(_id INTEGER PRIMARY KEY, bookId TEXT,title TEXT,info TEXT,chapter_code TEXT,site TEXT,savetime TEXT,userid TEXT ,username TEXT)");

        // Each case ends with break, so exactly one branch runs. Lower versions repeat the later
        // branches' steps inline rather than falling through. oldVersion 9 matches no case, so a
        // 9-to-10 open runs only the create statements above. Example: oldVersion 2 runs
        // importCollectBooks, creates download_chapters, adds the fid columns, then runs
        // upgradeTables.
        switch (oldVersion) {
            case 1:

                /**
                 * 将收藏表合并到书籍表内
                 */

                String altercmd = "ALTER TABLE books ADD COLUMN isline TEXT;"; // 是否已下载
                // These four ALTERs must come before loadBooks below, which reads the isline
                // column by name.
                db.execSQL(altercmd);// 此处执行的是升级操作，直接执行语句即可

                altercmd = "ALTER TABLE books ADD COLUMN author TEXT;"; // 书籍的作者
                db.execSQL(altercmd);// 此处执行的是升级操作，直接执行语句即可

                altercmd = "ALTER TABLE books ADD COLUMN last TEXT;";
                db.execSQL(altercmd);// 此处执行的是升级操作，直接执行语句即可

                altercmd = "ALTER TABLE books ADD COLUMN isnew TEXT;"; // 是否有更新
                db.execSQL(altercmd);// 此处执行的是升级操作，直接执行语句即可

                Log.e("DAI", "数据库升级后初始化数据1……");
                // 获取历史数据
                try {
                    // Sleeps one second on the upgrading thread, inside the open call, before
                    // reading the old rows.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                List<Book> tempBooks = loadBooks(db);
                List<String> tempDownloadBooks = loadDownloadBookIds(db);

                // Marks a book as downloaded when its bookId appears among download's bookID
                // values, and resets author, last and isnew for every book. Example: with books A
                // and B and only B in download, A gets isline 0 and B gets isline 1, both with
                // isnew '0'. The inner scan is linear, so the cost grows with the number of books
                // times the number of downloads.
                for (int index = 0; index < tempBooks.size(); index++) {
                    boolean flag = false;

                    for (String str : tempDownloadBooks) {
                        if (str.equals(tempBooks.get(index).bookId)) {
                            flag = true;
                            break;
                        }
                    }

                    if (flag) {
                        String sql = "UPDATE books SET isline = 1, author = '', last = '', isnew='0' where bookId = ?";
                        db.execSQL(sql, new Object[]{tempBooks.get(index).bookId});
                    } else {
                        String sql = "UPDATE books SET isline = 0, author = '', last = '', isnew='0' where bookId = ?";
                        db.execSQL(sql, new Object[]{tempBooks.get(index).bookId});
                    }
                }

                // Runs after the isline pass, so books copied in from collectTable are not touched
                // by that loop.
                importCollectBooks(db);
                // 创建下载章节表
                db.execSQL("create table if not exists download_chapters(_id INTEGER PRIMARY KEY,bookID TEXT,chapterindex INTEGER,ListType TEXT,ListLocation TEXT, logname TEXT,freecount INTEGER, downloaded_freecount INTEGER,userid TEXT,downloadstatus INTEGER )");

                // 为books表添加分组列
                addBookFidColumns(db);

                upgradeTables(db);
                break;

            // The same steps as the tail of case 1, without its four ALTERs and the isline pass.
            case 2:

                /**
                 * 将收藏表合并到书籍表内
                 */

                importCollectBooks(db);
                // 创建下载章节表
                db.execSQL("create table if not exists download_chapters(_id INTEGER PRIMARY KEY,bookID TEXT,chapterindex INTEGER,ListType TEXT,ListLocation TEXT, logname TEXT,freecount INTEGER, downloaded_freecount INTEGER,userid TEXT,downloadstatus INTEGER )");

                // 为books表添加分组列
                addBookFidColumns(db);

                upgradeTables(db);
                break;

            // From version 3, only the fid columns and the upgradeTables pass remain.
            case 3:

                // 为books表添加分组列
                addBookFidColumns(db);

                upgradeTables(db);
                break;
            // Versions 4 to 8 share the upgradeTables pass alone. Its per-column checks apply
            // whichever columns each of these versions lacks.
            case 4:

                upgradeTables(db);
                break;
            case 5:

                upgradeTables(db);
                break;
            case 6:

                upgradeTables(db);
                break;
            case 7:

                upgradeTables(db);
                break;
            case 8:

                upgradeTables(db);
                break;
        }

        Log.e("DAI", "更新成功");
    }

    /**
     * 将收藏表数据复制到书籍表里
     */
    private void importCollectBooks(SQLiteDatabase db) {
        // 获取历史数据

        try {
            // Sleeps one second on the upgrading thread before reading books and collectTable.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The books list is read once. A collectTable row whose bookId is already in it is
        // skipped, so existing books are never overwritten from the collection.
        List<Book> tempBooks = loadBooks(db);
        List<BookInfo> tempCollectBooks = loadCollectBooks(db);

        for (int index = 0; index < tempCollectBooks.size(); index++) {
            boolean flag = false;
            for (Book book : tempBooks) {
                if (book.bookId.equals(tempCollectBooks.get(index).bookId)) {
                    flag = true;
                    break;
                }
            }

            // Example: a collectTable row for book X with no matching books entry becomes a new
            // Book here. A row for a book already in books is left out.
            if (!flag) {
                Book book = new Book();
                book.extra = tempCollectBooks.get(index).extra;
                book.bookId = tempCollectBooks.get(index).bookId;
                book.remark = tempCollectBooks.get(index).remark;
                book.comments = tempCollectBooks.get(index).comments;
                book.cover = tempCollectBooks.get(index).cover;
                book.hits = tempCollectBooks.get(index).hits;
                book.info = tempCollectBooks.get(index).info;
                book.isLine = 0;
                book.checked = false;
                book.note = "";
                book.like = tempCollectBooks.get(index).like;
                book.status = tempCollectBooks.get(index).status;
                book.title = tempCollectBooks.get(index).title;
                // Sets the starting reading state for an imported book: site "0", progress "0%",
                // chapter code "0" and an empty chapter count.
                book.setSite("0");
                book.setReading("0%");
                book.setChapterCode("0");
                book.setChapterCount("");
                Cursor rawCursor = null;
                try {
                    // Looks up books again because tempBooks is not refreshed after inserts. A
                    // second collectTable row with the same bookId finds the row just inserted and
                    // updates it instead of adding a duplicate. A failure is printed, and only
                    // that one book is skipped.
                    rawCursor = db.rawQuery(

                            "SELECT * FROM books WHERE bookId = ?",
                            new String[]{book.bookId});
                    ContentValues values = book.toContentValues();
                    if (rawCursor.moveToNext()) {
                        db.update("books", values, "bookId = ?",
                                new String[]{book.bookId});
                    } else {
                        db.insert("books", null, values);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != rawCursor) {
                        rawCursor.close();
                    }
                }
            }
        }

    }

    /**
     * 获取数据库中历史书籍数据
     */
    private List<Book> loadBooks(SQLiteDatabase db) {
        List<Book> history = new ArrayList<Book>();
        Book book;
        Cursor cursor = null;
        try {
            // Returns rows newest savetime first, compared as text because savetime is a TEXT
            // column. Any exception stops the read and returns the books collected so far, which
            // may be an empty list.
            cursor = db.rawQuery("SELECT * FROM books ORDER BY savetime DESC",
                    null);
            while (cursor.moveToNext()) {
                book = new Book();
                book.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
                book.title = cursor.getString(cursor.getColumnIndex("title"));
                book.status = cursor.getString(cursor.getColumnIndex("status"));
                book.info = cursor.getString(cursor.getColumnIndex("info"));
                book.hits = cursor.getString(cursor.getColumnIndex("hits"));
                book.like = cursor.getString(cursor.getColumnIndex("like"));
                book.comments = cursor.getString(cursor.getColumnIndex("comments"));
                book.cover = cursor.getString(cursor.getColumnIndex("cover"));
                // isline is read as an int. Case 1 of onUpgrade sets it to 0 or 1 before this list
                // is used again.
                book.isLine = cursor.getInt(cursor.getColumnIndex("isline"));
                book.setReading(cursor.getString(cursor.getColumnIndex("reading")));
                book.setChapterCount(cursor
                        .getString(cursor.getColumnIndex("chapter_count")));
                book.setChapterCode(cursor.getString(cursor.getColumnIndex("chapter_code")));
                book.setSite(cursor.getString(cursor.getColumnIndex("site")));
                book.setPrice(cursor.getString(cursor.getColumnIndex("price")));
                book.setFeeType(cursor.getString(cursor.getColumnIndex("feetype")));
                book.setSaveTime(cursor.getString(cursor.getColumnIndex("savetime")));

                history.add(book);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return history;
    }

    /**
     * 获取下载表中的书籍Id列表，查询失败时返回null
     */
    public List<String> loadDownloadBookIds(SQLiteDatabase db) {
        // An empty table gives an empty list, and a failed query returns null. A null result
        // therefore means the query failed, not that nothing was downloaded.
        List<String> result = new ArrayList<String>();
        Cursor cursor;
        try {
            cursor = db.rawQuery("SELECT * FROM download", null);
            if (null != cursor && cursor.getCount() > 0) {
                result = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    result.add(cursor.getString(cursor.getColumnIndex("bookID")));
                }
            }

        } catch (Exception e) {
            return null;
        }
        cursor.close();

        return result;
    }

    /**
     * 获取数据库中收藏的书籍信息
     */
    private List<BookInfo> loadCollectBooks(SQLiteDatabase db) {
        List<BookInfo> list_data = new ArrayList<BookInfo>();
        // Reads columns by position: index 0 is _id, and 1 to 8 are bookId, title, status, info,
        // hits, like, comments and cover, in the order collectTable is defined in createTables.
        // Reordering that table would shift every field. Rows come highest _id first.
        Cursor cursor = db.rawQuery("select * from collectTable order by _id desc", null);
        int cnt = cursor.getCount();
        cursor.moveToFirst();
        BookInfo[] readershelf = new BookInfo[cnt];
        // With zero rows, moveToFirst returns false, the loop never runs, and an empty list is
        // returned. The array and the list hold the same BookInfo objects.
        for (int i = 0; i < cnt; i++) {
            BookInfo info = new BookInfo();
            info.bookId = cursor.getString(1);
            info.title = cursor.getString(2);
            info.status = cursor.getString(3);
            info.info = cursor.getString(4);
            info.hits = cursor.getString(5);
            info.like = cursor.getString(6);
            info.comments = cursor.getString(7);
            info.cover = cursor.getString(8);
            readershelf[i] = info;
            cursor.moveToNext();
            list_data.add(readershelf[i]);
        }

        cursor.close();

        return list_data;
    }

    /**
     * 添加书籍所属分组信息列字段
     */
    private void addBookFidColumns(SQLiteDatabase db) {
        // Unlike the upgradeTables helpers, these ALTERs have no columnExists guard. The only
        // callers are the version 1, 2 and 3 branches of onUpgrade.
        String sql = "ALTER TABLE books ADD COLUMN fid TEXT;";
        db.execSQL(sql);

        sql = "ALTER TABLE books ADD COLUMN fcid TEXT;";
        db.execSQL(sql);

        sql = "ALTER TABLE books ADD COLUMN fcname TEXT;";
        db.execSQL(sql);
    }

    /**
     * 创建所有的表
     */
    private void createTables(SQLiteDatabase db) {
        // 创建版本表
        db.execSQL("create table if not exists versionTable (_id INTEGER PRIMARY KEY,version INTEGER)");

        // 【收藏表】
        db.execSQL("create table if not exists collectTable(_id INTEGER PRIMARY KEY, bookId TEXT,title TEXT,status TEXT,info TEXT,hits TEXT,like TEXT,comments TEXT,cover TEXT)");

        // 创建books表
        String sql = "create table if not exists books(_id INTEGER PRIMARY KEY, bookId TEXT,title TEXT,status TEXT,info TEXT,hits TEXT,like TEXT,comments TEXT,cover TEXT,reading TEXT,chapter_code TEXT,chapter_count TEXT,site TEXT,price TEXT,feetype TEXT,savetime TEXT,author TEXT,last TEXT,fid TEXT,fcid TEXT,fcname TEXT,isline INTEGER,isnew TEXT,updatetime TEXT,update_chapter_code TEXT,isshow TEXT DEFAULT '0',userid TEXT ,username TEXT,update_chapter TEXT)";
        // Builds books with every column the upgrade passes add, including isshow defaulting to
        // '0'. upgradeTables therefore finds nothing to add on a database made here.
        db.execSQL(sql);

        sql = "create table if not exists booksshelf(_id INTEGER PRIMARY KEY, bookId TEXT,title TEXT,status TEXT,info TEXT,hits TEXT,like TEXT,comments TEXT,cover TEXT,reading TEXT,chapter_code TEXT,chapter_count TEXT,site TEXT,price TEXT,feetype TEXT,savetime TEXT,author TEXT,last TEXT,fid TEXT,fcid TEXT,fcname TEXT,isline INTEGER,isnew TEXT,folderid TEXT DEFAULT '0',updatetime TEXT,update_chapter_code TEXT,userid TEXT ,username TEXT,update_chapter TEXT)";
        // Uses the same definition as upgradeBookshelfTable, so a fresh install and an upgraded
        // one end with the same booksshelf columns.
        db.execSQL(sql);

        // 创建user表
        sql = "create table if not exists user(id TEXT,userid TEXT,logname TEXT,nickname TEXT,pwd TEXT,tel TEXT,sex TEXT,born TEXT,city TEXT,slg TEXT,qq TEXT,notice TEXT,money TEXT,regtime TEXT,lastlogintime TEXT,headcover TEXT)";
        // The user table already includes userid, so upgradeUserTable's check finds the column on
        // a database built here.
        db.execSQL(sql);

        // 创建表【下载管理】
        db.execSQL("create table if not exists download(_id INTEGER PRIMARY KEY,bookID TEXT,bookName TEXT,cover TEXT,classid TEXT,classname TEXT,author TEXT,tags TEXT,updatestatus TEXT,lastupdatetime TEXT,chaptertotal TEXT,chaptercount TEXT,brief TEXT,download TEXT,downloadstate INTEGER,downloadPath TEXT,downloadProgress TEXT, downloadStatus INTEGER,configurl TEXT,configdownloadpath TEXT,filesize TEXT,chaptertitleUrl TEXT, chaptertitlePath TEXT ,price TEXT, chapterprice INTEGER,paystatus TEXT,paytip TEXT,hits TEXT,favcount TEXT, commentcount TEXT ,downloadcount TEXT, feetype INTEGER,freechaptercount TEXT,update_chapter_code TEXT,userid TEXT,username TEXT,update_chapter TEXT)");

        // 创建下载章节表
        db.execSQL("create table if not exists download_chapters(_id INTEGER PRIMARY KEY,bookID TEXT,chapterindex INTEGER,ListType TEXT,ListLocation TEXT, logname TEXT,freecount INTEGER, downloaded_freecount INTEGER,userid TEXT,downloadstatus INTEGER )");

        // 【创建表消息删除】
        db.execSQL("create table if not exists msgdeleted(msgid TEXT,deletedtype TEXT)");

        // 创建booksfolder表
        db.execSQL("create table if not exists booksfolder(fid INTEGER PRIMARY KEY, fname TEXT,ctime TEXT,userid TEXT,utime TEXT)");

        // 创建records表
        db.execSQL("create table if not exists records(_id INTEGER PRIMARY KEY,record TEXT)");

        // 创建userpre表
        db.execSQL("create table if not exists userpre(id INTEGER PRIMARY KEY,uid TEXT,tname TEXT,tid TEXT,ctime TEXT)");

        // 创建消息通知表
        db.execSQL("create table if not exists msg_table(_id INTEGER PRIMARY KEY,uid TEXT, msg_id TEXT, msg_title TEXT, msg_content TEXT, time INTEGER, readed TEXT, time_str TEXT, remark1 TEXT, remark2 TEXT)");

        // 创建书单表
        db.execSQL("create table if not exists recordbook(_id INTEGER PRIMARY KEY, id TEXT,bookid TEXT,bookname TEXT,cover TEXT,classid TEXT,classname TEXT,author TEXT,tags TEXT,brief TEXT,updatestatus TEXT,novelstatus TEXT,readprogress TEXT,recentreadtime TEXT,userid TEXT,logname TEXT,addtime TEXT,chaptercode TEXT,location TEXT,totalchaptercount TEXT,fid TEXT,fcname TEXT)");

        // 创建书签表
        db.execSQL("create table if not exists bookmark(_id INTEGER PRIMARY KEY, bookId TEXT,title TEXT,info TEXT,chapter_code TEXT,site TEXT,savetime TEXT,userid TEXT ,username TEXT)");
    }
}
