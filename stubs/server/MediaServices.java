/* Part of the stand-in for the app's REST server: the media library services, over a small
 * catalogue it reads from stubs/server/media/ (catalogue.json, the tiny WAV files in audio/ it
 * serves as the medias' play addresses, and the covers in images/). */
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Browse (main page, boutique pages, categories, tags, albums), play (play info and address, play
 * events), search, and each account's favourites and play history.
 */
final class MediaServices {

    /**
     * The catalogue's folder is stubs/server/media under the working directory (the project
     * folder, as under Maven and when the server is started alone there), unless this system
     * property names another folder.
     */
    static final String MEDIA_DIR_PROPERTY = "robot.server.media";
    /** The paths the audio files and the covers are served under. */
    static final String AUDIO_PATH = "/media/audio/";
    static final String IMAGE_PATH = "/media/images/";

    /** The shape of catalogue.json. */
    static final class Catalogue {
        List<Category> categories;
        List<Integer> banners;
        List<Integer> latest;
        List<String> hotKeywords;
        List<Album> albums;
    }

    static final class Category {
        int categoryId;
        String categoryName;
        /** The file in images/ shown for it. */
        String imgUrl;
        int order;
        List<Map<String, String>> topTags;
        List<Map<String, String>> subTags;
    }

    static final class Album {
        int albumId;
        int categoryId;
        String name;
        String description;
        /** The file in images/ shown for it. */
        String imgUrl;
        List<String> tags;
        List<Track> medias;
    }

    static final class Track {
        int mediaId;
        String name;
        /** The file in audio/ that is played for it. */
        String audio;
    }

    private MediaServices() {
    }

    static void register(RobotServer server) {
        final Store store = server.store;
        Path dir = Paths.get(System.getProperty(MEDIA_DIR_PROPERTY, "stubs/server/media"));
        final Catalogue catalogue = load(dir, store);
        final String audioBase = server.baseUrl() + AUDIO_PATH.substring(1);
        final String imageBase = server.baseUrl() + IMAGE_PATH.substring(1);
        for (Category category : catalogue.categories) {
            category.imgUrl = imageBase + category.imgUrl;
        }
        for (Album album : catalogue.albums) {
            album.imgUrl = imageBase + album.imgUrl;
        }

        server.service("init_main_media_page", request -> {
            String phone = phoneOrNull(store);
            List<Map<String, Object>> categories = new ArrayList<>();
            for (Category category : catalogue.categories) {
                Map<String, Object> entry = new HashMap<>();
                entry.put("categoryId", category.categoryId);
                entry.put("categoryName", category.categoryName);
                entry.put("imgUrl", category.imgUrl);
                entry.put("order", category.order);
                categories.add(entry);
            }
            Map<String, Object> head = new HashMap<>();
            head.put("category", categories);
            head.put("recommend", albumEntities(store, phone, albums(catalogue, catalogue.banners)));
            head.put("latest", albumEntities(store, phone, albums(catalogue, catalogue.latest)));
            return head;
        });

        server.service("pull_recommend_albums_by_page", request ->
                page(store, phoneOrNull(store), catalogue.albums, request, 24));

        server.service("fetch_labels_by_category", request -> {
            Category category = category(catalogue, request.require("category_id"));
            Map<String, Object> tags = new HashMap<>();
            tags.put("topTag", category.topTags);
            tags.put("subTag", category.subTags);
            return tags;
        });

        server.service("pull_labeled_albums_by_page", request -> {
            Category category = category(catalogue, request.require("category_id"));
            String label = request.require("label");
            List<Album> labeled = new ArrayList<>();
            for (Album album : catalogue.albums) {
                if (album.categoryId == category.categoryId && ("all".equals(label) || album.tags.contains(label))) {
                    labeled.add(album);
                }
            }
            return page(store, phoneOrNull(store), labeled, request, 15);
        });

        server.service("pull_2x_medias_album_info", request ->
                albumBean(store, phoneOrNull(store), album(catalogue, request.require("album_id"))));

        server.service("pull_x2_media_play_info", request -> {
            int mediaId = number(request.require("media_id"));
            return albumBean(store, phoneOrNull(store), albumOf(catalogue, mediaId));
        });

        server.service("pull_2x_play_address", request -> {
            int mediaId = number(request.require("media_id"));
            Map<String, Object> address = new HashMap<>();
            address.put("playUrl", audioBase + track(albumOf(catalogue, mediaId), mediaId).audio);
            return address;
        });

        server.service("add_delete_favorite_album", request -> {
            String phone = phone(store);
            Album album = album(catalogue, request.require("album_id"));
            update(list(store.favoriteAlbums, phone), album.albumId, request.require("operation"));
            return null;
        });

        server.service("add_delete_favorite_media", request -> {
            String phone = phone(store);
            int mediaId = number(request.require("media_id"));
            albumOf(catalogue, mediaId);
            update(list(store.favoriteMedias, phone), mediaId, request.require("operation"));
            return null;
        });

        server.service("fetch_favorite_albums", request -> {
            String phone = phone(store);
            List<Map<String, Object>> infos = new ArrayList<>();
            for (Integer albumId : latestFirst(list(store.favoriteAlbums, phone))) {
                infos.add(albumInfo(store, phone, album(catalogue, String.valueOf(albumId))));
            }
            return infos;
        });

        server.service("fetch_favorite_medias", request -> {
            String phone = phone(store);
            List<Map<String, Object>> medias = new ArrayList<>();
            for (Integer mediaId : latestFirst(list(store.favoriteMedias, phone))) {
                Album album = albumOf(catalogue, mediaId);
                medias.add(media(store, phone, album, track(album, mediaId)));
            }
            return medias;
        });

        server.service("fetch_play_record", request -> {
            String phone = phone(store);
            List<Map<String, Object>> medias = new ArrayList<>();
            for (Store.PlayRecord record : latestFirst(list(store.playRecords, phone))) {
                Album album = albumOf(catalogue, record.mediaId);
                Map<String, Object> media = media(store, phone, album, track(album, record.mediaId));
                media.put("recordId", record.recordId);
                medias.add(media);
            }
            return medias;
        });

        // a media played (from its album, the player or search); an album played as a whole
        // (empty media_id) goes to the robot and leaves no record of one media
        server.service("push_media_play_event", request -> {
            String phone = phone(store);
            Album album = album(catalogue, request.require("album_id"));
            String mediaId = request.get("media_id");
            if (mediaId != null && !mediaId.isEmpty()) {
                Track track = track(album, number(mediaId));
                Store.PlayRecord record = new Store.PlayRecord();
                record.recordId = String.valueOf(store.nextRecordId.incrementAndGet());
                record.mediaId = track.mediaId;
                List<Store.PlayRecord> records = list(store.playRecords, phone);
                synchronized (records) {
                    records.removeIf(old -> old.mediaId == track.mediaId);
                    records.add(record);
                }
            }
            return null;
        });

        // a media played again from the history: its record becomes the latest
        server.service("push_record_play_event", request -> {
            String recordId = request.require("record_id");
            List<Store.PlayRecord> records = list(store.playRecords, phone(store));
            synchronized (records) {
                for (Store.PlayRecord record : records) {
                    if (record.recordId.equals(recordId)) {
                        records.remove(record);
                        records.add(record);
                        return null;
                    }
                }
            }
            throw new RobotServer.Refused("3204", "No such play record");
        });

        server.service("hot_search_2x_media", request -> {
            String phone = phoneOrNull(store);
            List<Map<String, Object>> keywords = new ArrayList<>();
            for (String name : catalogue.hotKeywords) {
                Map<String, Object> found = search(store, phone, catalogue, name);
                Map<String, Object> keyword = new HashMap<>();
                keyword.put("name", name);
                keyword.put("resultCount", ((List<?>) found.get("albums")).size() + ((List<?>) found.get("medias")).size());
                keywords.add(keyword);
            }
            return single("keywords", keywords);
        });

        server.service("search_2x_media", request ->
                search(store, phoneOrNull(store), catalogue, request.require("keyword")));
    }

    /** Reads catalogue.json, and puts each file of audio/ and images/ where the server serves it. */
    private static Catalogue load(Path dir, Store store) {
        try (Reader reader = Files.newBufferedReader(dir.resolve("catalogue.json"), StandardCharsets.UTF_8)) {
            Catalogue catalogue = new Gson().fromJson(reader, Catalogue.class);
            serve(dir.resolve("audio"), AUDIO_PATH, store);
            serve(dir.resolve("images"), IMAGE_PATH, store);
            return catalogue;
        } catch (IOException e) {
            throw new UncheckedIOException("The media catalogue is not at " + dir.toAbsolutePath()
                    + ": start the server in the project folder, or set -D" + MEDIA_DIR_PROPERTY + "=<folder>", e);
        }
    }

    private static void serve(Path folder, String path, Store store) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(folder)) {
            for (Path file : files) {
                store.files.put(path + file.getFileName(), Files.readAllBytes(file));
            }
        }
    }

    /** A page of albums after the album last_id names (from the first when it is empty). */
    private static Map<String, Object> page(Store store, String phone, List<Album> albums,
                                            RobotServer.Request request, int defaultSize) throws RobotServer.Refused {
        String lastId = request.get("last_id");
        String size = request.get("page_size");
        int pageSize = size == null || size.isEmpty() ? defaultSize : number(size);
        int from = 0;
        if (lastId != null && !lastId.isEmpty()) {
            int last = number(lastId);
            from = albums.size();
            for (int i = 0; i < albums.size(); i++) {
                if (albums.get(i).albumId == last) {
                    from = i + 1;
                }
            }
        }
        int to = Math.min(albums.size(), from + pageSize);
        List<Album> shown = albums.subList(Math.min(from, to), to);
        Map<String, Object> page = new HashMap<>();
        page.put("albums", albumEntities(store, phone, shown));
        page.put("lastId", shown.isEmpty() ? 0 : shown.get(shown.size() - 1).albumId);
        page.put("has_more", to < albums.size());
        return page;
    }

    /** Albums whose name or description, and medias whose name, hold the keyword (any case). */
    private static Map<String, Object> search(Store store, String phone, Catalogue catalogue, String keyword) {
        String wanted = keyword.toLowerCase(Locale.ROOT);
        List<Album> albums = new ArrayList<>();
        List<Map<String, Object>> medias = new ArrayList<>();
        for (Album album : catalogue.albums) {
            if (album.name.toLowerCase(Locale.ROOT).contains(wanted)
                    || album.description.toLowerCase(Locale.ROOT).contains(wanted)) {
                albums.add(album);
            }
            for (Track track : album.medias) {
                if (track.name.toLowerCase(Locale.ROOT).contains(wanted)) {
                    medias.add(media(store, phone, album, track));
                }
            }
        }
        Map<String, Object> result = new HashMap<>();
        result.put("albums", albumEntities(store, phone, albums));
        result.put("medias", medias);
        return result;
    }

    /** The AlbumBean shape: the album's info and its medias. */
    private static Map<String, Object> albumBean(Store store, String phone, Album album) {
        List<Map<String, Object>> medias = new ArrayList<>();
        for (Track track : album.medias) {
            medias.add(media(store, phone, album, track));
        }
        Map<String, Object> bean = new HashMap<>();
        bean.put("albumInfo", albumInfo(store, phone, album));
        bean.put("medias", medias);
        return bean;
    }

    /** The AlbumInfo shape. */
    private static Map<String, Object> albumInfo(Store store, String phone, Album album) {
        Map<String, Object> info = albumEntity(store, phone, album);
        info.put("mediaCount", String.valueOf(album.medias.size()));
        info.put("mediaSize", String.valueOf(album.medias.size()));
        return info;
    }

    private static List<Map<String, Object>> albumEntities(Store store, String phone, List<Album> albums) {
        List<Map<String, Object>> entities = new ArrayList<>();
        for (Album album : albums) {
            entities.add(albumEntity(store, phone, album));
        }
        return entities;
    }

    /** The AlbumEntity shape (also read as a banner or a latest album). */
    private static Map<String, Object> albumEntity(Store store, String phone, Album album) {
        Map<String, Object> entity = new HashMap<>();
        entity.put("albumId", album.albumId);
        entity.put("categoryId", album.categoryId);
        entity.put("name", album.name);
        entity.put("description", album.description);
        entity.put("imgUrl", album.imgUrl);
        entity.put("star", phone != null && contains(list(store.favoriteAlbums, phone), album.albumId));
        return entity;
    }

    /** The Media shape, starred when the account starred it. */
    private static Map<String, Object> media(Store store, String phone, Album album, Track track) {
        Map<String, Object> media = new HashMap<>();
        media.put("mediaId", track.mediaId);
        media.put("albumId", album.albumId);
        media.put("name", track.name);
        media.put("star", phone != null && contains(list(store.favoriteMedias, phone), track.mediaId));
        return media;
    }

    private static List<Album> albums(Catalogue catalogue, List<Integer> ids) throws RobotServer.Refused {
        List<Album> albums = new ArrayList<>();
        for (Integer id : ids) {
            albums.add(album(catalogue, String.valueOf(id)));
        }
        return albums;
    }

    private static Album album(Catalogue catalogue, String albumId) throws RobotServer.Refused {
        int id = number(albumId);
        for (Album album : catalogue.albums) {
            if (album.albumId == id) {
                return album;
            }
        }
        throw new RobotServer.Refused("3202", "No such album");
    }

    private static Album albumOf(Catalogue catalogue, int mediaId) throws RobotServer.Refused {
        for (Album album : catalogue.albums) {
            for (Track track : album.medias) {
                if (track.mediaId == mediaId) {
                    return album;
                }
            }
        }
        throw new RobotServer.Refused("3203", "No such media");
    }

    private static Track track(Album album, int mediaId) throws RobotServer.Refused {
        for (Track track : album.medias) {
            if (track.mediaId == mediaId) {
                return track;
            }
        }
        throw new RobotServer.Refused("3203", "No such media");
    }

    private static Category category(Catalogue catalogue, String categoryId) throws RobotServer.Refused {
        int id = number(categoryId);
        for (Category category : catalogue.categories) {
            if (category.categoryId == id) {
                return category;
            }
        }
        throw new RobotServer.Refused("3201", "No such category");
    }

    /** Adds ("add") or removes ("delete") the id. */
    private static void update(List<Integer> ids, int id, String operation) throws RobotServer.Refused {
        synchronized (ids) {
            if ("add".equals(operation)) {
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            } else if ("delete".equals(operation)) {
                ids.remove(Integer.valueOf(id));
            } else {
                throw new RobotServer.Refused("1001", "Unknown operation " + operation);
            }
        }
    }

    private static <T> List<T> list(Map<String, List<T>> byPhone, String phone) {
        return byPhone.computeIfAbsent(phone, p -> new ArrayList<>());
    }

    private static boolean contains(List<Integer> ids, int id) {
        synchronized (ids) {
            return ids.contains(id);
        }
    }

    private static <T> List<T> latestFirst(List<T> list) {
        List<T> copy;
        synchronized (list) {
            copy = new ArrayList<>(list);
        }
        Collections.reverse(copy);
        return copy;
    }

    /** The logged-in account's phone: the calls of this part act for it. */
    private static String phone(Store store) throws RobotServer.Refused {
        Store.Account account = store.current;
        if (account == null) {
            throw new RobotServer.Refused("1002", "Please log in first");
        }
        return account.phone;
    }

    /** The catalogue can be browsed without an account; nothing is then starred. */
    private static String phoneOrNull(Store store) {
        Store.Account account = store.current;
        return account == null ? null : account.phone;
    }

    private static int number(String value) throws RobotServer.Refused {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new RobotServer.Refused("1001", "Not a number: " + value);
        }
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
