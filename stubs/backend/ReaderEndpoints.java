// Stand-in for the reader plug-in's server (books.example:18888, not available here): the home
// page, hot and heat lists, search, more books and one book's detail, answered from a small
// catalogue the server ships; each book's catalogue and chapter texts, built from its record; the
// platform config; the read record each user's reading page reports, and the books a user has read;
// the tracking points the plug-in sends.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReaderEndpoints {
    private static final String HOST = "/books.example";
    /** The same server as the plug-in's book API (model/remote/BookApi) names it. */
    private static final String BOOK_HOST = "/book.reader.example";
    private static final int PAGE = 10;
    /** id, name, author, category, heat, words, chapters, brief. */
    private static final String[][] BOOKS = {
            {"b2001", "The Night Train", "Lin Wei", "Mystery", "8800", "210000", "64", "A sleeper train, a missing passenger and one stop too many."},
            {"b2002", "Rails of Jade", "Zhou Min", "History", "7300", "340000", "98", "The building of a railway across the mountains."},
            {"b2003", "Platform Nine", "Chen Yu", "Mystery", "6100", "150000", "41", "Every evening the same stranger waits on platform nine."},
            {"b2004", "Slow Carriage", "Wang Fang", "Romance", "5200", "120000", "36", "Two strangers share a compartment for three days."},
    };

    /** Each user's read records (uid, else device): book id to its chapter and page orders as reported, latest last. */
    private static final Map<String, Map<String, JSONObject>> RECORDS = new ConcurrentHashMap<>();

    private ReaderEndpoints() {
    }

    /** The tracking points the plug-in sent (its location, "where-index-target"), in order. */
    public static final List<String> TRACKED = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The chapter order of a user's read record of a book, or null. */
    public static String readChapter(String user, String bookId) {
        Map<String, JSONObject> records = RECORDS.get(user);
        if (records == null) return null;
        synchronized (records) {
            JSONObject record = records.get(bookId);
            return record == null ? null : record.getString("chapterOrder");
        }
    }

    static void register(Backend b) {
        b.on(HOST + "/v191130/retrieveHomePage", call -> {
            JSONArray sections = new JSONArray();
            sections.add(section("hot", "Hot books", byHeat()));
            List<String> categories = new ArrayList<>();
            for (String[] book : BOOKS) {
                if (!categories.contains(book[3])) categories.add(book[3]);
            }
            for (String c : categories) sections.add(section("class", c, byCategory(c)));
            JSONObject data = new JSONObject();
            data.put("classifiedBooks", sections);
            return data;
        });
        b.on(HOST + "/retrieveHotBooksTop50", call -> list(page(call, byHeat())));
        b.on(HOST + "/v191130/retrieveHeatRank", call -> list(page(call, byHeat())));
        b.on(HOST + "/v191130/homePageMoreQuery", call -> {
            String category = call.param("marketCatId");
            return list(page(call, category == null || category.isEmpty() ? byHeat() : byCategory(category)));
        });
        b.on(HOST + "/pagedSearchBooks", call -> {
            String word = call.param("keyword");
            List<JSONObject> found = new ArrayList<>();
            for (String[] book : BOOKS) {
                if (word != null && !word.isEmpty() && (book[1].contains(word) || book[2].contains(word))) found.add(info(book));
            }
            return list(page(call, found));
        });
        b.on(HOST + "/v191130/getBookDetail", call -> {
            String[] book = book(call.param("bookId"));
            if (book == null) throw new Backend.Failure(404, "no such book");
            JSONObject d = info(book);
            d.put("BookCategory", book[3]);
            d.put("BookWordCount", book[5]);
            d.put("BookChapterCount", book[6]);
            JSONObject rec = new JSONObject();
            rec.put("Slogan", "More " + book[3]);
            List<JSONObject> same = new ArrayList<>();
            for (JSONObject o : byCategory(book[3])) {
                if (!o.getString("BookId").equals(book[0])) same.add(o);
            }
            rec.put("BookList", same);
            d.put("Recommended", rec);
            return d;
        });
        b.on(BOOK_HOST + "/pagedRetrieveCatalogue", call -> {
            String[] book = known(call.param("bookId"));
            String size = call.param("pagesize");
            String p = call.param("page");
            int perPage = size == null || size.isEmpty() ? PAGE : Integer.parseInt(size);
            int from = (p == null || p.isEmpty() ? 0 : Integer.parseInt(p) - 1) * perPage;
            List<JSONObject> chapters = new ArrayList<>();
            for (int order = from + 1; order <= Math.min(chapters(book), from + perPage); order++) {
                JSONObject c = new JSONObject(true);
                c.put("chapterOrder", String.valueOf(order));
                c.put("chapterName", chapterTitle(order));
                chapters.add(c);
            }
            return list(chapters);
        });
        b.on(BOOK_HOST + "/retrieveChapterByOrderId", call -> {
            String[] book = known(call.param("bookId"));
            int order = Integer.parseInt(call.param("order"));
            if (order < 1 || order > chapters(book)) throw new Backend.Failure(404, "no such chapter");
            JSONObject c = new JSONObject(true);
            c.put("title", chapterTitle(order));
            c.put("body", chapterBody(book, order));
            return c;
        });
        b.on(HOST + "/setUserReadHist", call -> {
            String[] book = known(call.param("bookId"));
            int chapter = Integer.parseInt(call.param("chapterOrder"));
            if (chapter < 1 || chapter > chapters(book)) throw new Backend.Failure(400, "no such chapter");
            JSONObject record = new JSONObject(true);
            record.put("bookId", book[0]);
            record.put("chapterOrder", String.valueOf(chapter));
            record.put("pageOrder", String.valueOf(Math.max(1, Integer.parseInt(call.param("pageOrder")))));
            Map<String, JSONObject> records = RECORDS.computeIfAbsent(user(call), k -> new LinkedHashMap<>());
            synchronized (records) {
                records.remove(book[0]);
                records.put(book[0], record);
            }
            return null;
        });
        // Both clients (the book API and MVPArms' ReaderApi) send their tracking points here: kept.
        b.on("/sendEventTrack", call -> {
            TRACKED.add(call.param("location"));
            return null;
        });
        b.on(HOST + "/getUserReadHist", call -> {
            Map<String, JSONObject> records = RECORDS.get(user(call));
            if (records == null) return null;
            synchronized (records) {
                return records.get(call.param("bookId"));
            }
        });
        b.on(HOST + "/v191130/getUserReadBooks", call -> {
            List<JSONObject> read = new ArrayList<>();
            Map<String, JSONObject> records = RECORDS.get(user(call));
            if (records != null) {
                synchronized (records) {
                    for (String id : records.keySet()) read.add(0, info(book(id)));
                }
            }
            return list(page(call, read));
        });
        // The reading page's ad switches: chapters between reward videos, and whether they are held
        // back. This server has no ads to give (the ad SDK is a plain stand-in), so both are off.
        b.on(HOST + "/v191130/getPlatformConf", call -> {
            JSONObject conf = new JSONObject(true);
            conf.put("readAdSwitch", 0);
            conf.put("homeAdSwitch", 0);
            return conf;
        });
    }

    private static JSONObject section(String type, String slogan, List<JSONObject> books) {
        JSONObject s = new JSONObject();
        s.put("type", type);
        s.put("slogan", slogan);
        s.put("book", books);
        return s;
    }

    private static JSONObject list(List<JSONObject> books) {
        JSONObject data = new JSONObject();
        data.put("list", books);
        return data;
    }

    private static List<JSONObject> page(Backend.Call call, List<JSONObject> all) {
        String p = call.param("page");
        int page = p == null || p.isEmpty() ? 1 : Integer.parseInt(p);
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static List<JSONObject> byHeat() {
        List<JSONObject> books = new ArrayList<>();
        for (String[] book : BOOKS) books.add(info(book));
        books.sort((x, y) -> Integer.parseInt(y.getString("Heat")) - Integer.parseInt(x.getString("Heat")));
        return books;
    }

    private static List<JSONObject> byCategory(String category) {
        List<JSONObject> books = new ArrayList<>();
        for (String[] book : BOOKS) {
            if (book[3].equals(category)) books.add(info(book));
        }
        return books;
    }

    /** The reading user: the host's account id, else the device. */
    private static String user(Backend.Call call) {
        String uid = call.param("uid");
        String device = call.param("deviceId");
        return uid != null && !uid.isEmpty() ? uid : device == null ? "" : device;
    }

    private static String[] known(String id) throws Backend.Failure {
        String[] book = book(id);
        if (book == null) throw new Backend.Failure(404, "no such book");
        return book;
    }

    private static int chapters(String[] book) {
        return Integer.parseInt(book[6]);
    }

    private static String chapterTitle(int order) {
        return "Chapter " + order;
    }

    /**
     * A chapter's text, as long as the book's words over its chapters: the book's brief opens the
     * first chapter, and paragraphs name the book, its author, its kind and where the reader is.
     */
    private static String chapterBody(String[] book, int order) {
        int words = Integer.parseInt(book[5]) / chapters(book);
        StringBuilder body = new StringBuilder();
        body.append(book[1]).append(", chapter ").append(order).append(" of ").append(chapters(book)).append(". ");
        body.append(order == 1 ? book[7] : "The story of " + book[1] + " goes on where chapter " + (order - 1) + " ended.");
        int count = body.toString().split(" ").length;
        for (int p = 1; count < words; p++) {
            String para = "Part " + p + " of chapter " + order + ": " + book[2] + " takes the " + book[3].toLowerCase()
                    + " of " + book[1] + " one carriage further, " + (p * order % 7 + 2) + " stations before the end of the line, and "
                    + (p % 2 == 0 ? "the passengers wait in silence." : "the night outside the window grows darker.");
            body.append('\n').append(para);
            count += para.split(" ").length;
        }
        return body.toString();
    }

    private static String[] book(String id) {
        for (String[] book : BOOKS) {
            if (book[0].equals(id)) return book;
        }
        return null;
    }

    private static JSONObject info(String[] book) {
        JSONObject o = new JSONObject(true);
        o.put("BookId", book[0]);
        o.put("BookName", book[1]);
        o.put("BookAuthor", book[2]);
        o.put("Heat", book[4]);
        o.put("BookWordCount", Integer.parseInt(book[5]));
        o.put("BookBrief", book[7]);
        return o;
    }
}
