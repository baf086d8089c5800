/*
 * Loads the catalogue from a class path JSON resource into Gson-filled fields and nested records.
 * It fails with an IOException when the resource is missing or unreadable, or when it has no books
 * or translations. It also turns paths under core/ into file: URLs, giving "" when a path is empty
 * or not found.
 */
package hu.renvilio.bookrcore2;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The catalogue the backend would serve, as read by the core stand-in (see
 * ShadowBookrCore2WrapperJNI) from the class path resource core/catalog.json (stubs/data). Paths
 * in it (covers, flags, icons, archives) are class path resources under core/; the stand-in hands
 * them out as file: URLs of this machine.
 */
final class CoreCatalog {
    static final String DEFAULT_RESOURCE = "core/catalog.json";

    List<Category> ageRanges = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Language> languages = new ArrayList<>();
    List<Category> specialCategories = new ArrayList<>();
    List<Integer> highlightedCategories = new ArrayList<>();
    List<Integer> searchCategories = new ArrayList<>();
    List<Badge> badges = new ArrayList<>();
    List<Book> books = new ArrayList<>();
    List<Account> accounts = new ArrayList<>();
    Map<String, List<Faq>> faq;
    Map<String, Map<String, String>> translations;

    static final class Category {
        int id;
        String group = "";
        Map<String, String> title;
        String icon;
    }

    static final class Language {
        int id;
        String code;
        String name;
        String flag;
    }

    static final class Badge {
        int id;
        Map<String, String> title;
        Map<String, String> description;
        String image;
    }

    static final class Book {
        int id;
        String title, writer, illustrator, narrator, description, cover, archive;
        int language, size;
        List<Integer> ages = new ArrayList<>();
        List<Integer> categories = new ArrayList<>();
        List<Integer> badges = new ArrayList<>();
        boolean free, newRelease, recommended;
        List<Page> pages = new ArrayList<>();
    }

    static final class Page {
        String file;
        String audio;
        List<Timing> timing = new ArrayList<>();
    }

    static final class Timing {
        double from, to;
        String text;
    }

    static final class Account {
        int id;
        String email, password, name, child_name, child_age, gender, zipcode, city, address;
        boolean newsletter, activated;
    }

    static final class Faq {
        String title, content;
    }

    static CoreCatalog load(String resource) throws IOException {
        InputStream in = CoreCatalog.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new FileNotFoundException("catalogue not found: " + resource);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            CoreCatalog catalog = new Gson().fromJson(reader, CoreCatalog.class);
            if (catalog == null || catalog.books.isEmpty() || catalog.translations == null) {
                throw new IOException("catalogue is empty: " + resource);
            }
            return catalog;
        } catch (RuntimeException e) {
            throw new IOException("catalogue can't be read: " + resource + ": " + e.getMessage(), e);
        }
    }

    /** The file: URL of a resource under core/, "" when there is none. */
    static String url(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        URL url = CoreCatalog.class.getClassLoader().getResource("core/" + path);
        if (url == null) {
            return "";
        }
        if ("file".equals(url.getProtocol())) {
            try {
                return fileUrl(new File(url.toURI()));
            } catch (URISyntaxException e) {
                return url.toString();
            }
        }
        return url.toString();
    }

    static String fileUrl(File file) {
        return "file://" + file.getAbsolutePath();
    }
}
