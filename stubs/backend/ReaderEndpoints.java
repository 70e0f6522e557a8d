// Stand-in for the reader plug-in's server (books.example:18888, not available here): the home
// page, hot and heat lists, search, more books and one book's detail, answered from a small
// catalogue the server ships.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ReaderEndpoints {
    private static final String HOST = "/books.example";
    private static final int PAGE = 10;
    /** id, name, author, category, heat, words, chapters, brief. */
    private static final String[][] BOOKS = {
            {"b2001", "The Night Train", "Lin Wei", "Mystery", "8800", "210000", "64", "A sleeper train, a missing passenger and one stop too many."},
            {"b2002", "Rails of Jade", "Zhou Min", "History", "7300", "340000", "98", "The building of a railway across the mountains."},
            {"b2003", "Platform Nine", "Chen Yu", "Mystery", "6100", "150000", "41", "Every evening the same stranger waits on platform nine."},
            {"b2004", "Slow Carriage", "Wang Fang", "Romance", "5200", "120000", "36", "Two strangers share a compartment for three days."},
    };

    private ReaderEndpoints() {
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
