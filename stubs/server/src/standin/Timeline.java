package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the messenger server (part of it): the timeline. It keeps the posts (text, pictures,
 * a sticker or a video, kept in the media store; a forward holds the post it forwards), their likes and comments, and each account's
 * home-page cover, in memory; it carries out the timeline commands of a session and writes the
 * pages the app asks for with createfiletoken (the feed, a home page, a post, its comments) as XML
 * into the asking account's folder of the file server, with the pictures they name. The XML has one
 * element per field of the app's beans (HomePage, Timeline, PostBean, TimelineComment). Texts are
 * kept in the escaped form the client sends (%20 for a space, ...).
 */
public final class Timeline {

    /** Posts and comments per page. */
    static final int PAGE = 10;

    static final class Post {
        final long id;
        final int author;
        final String time;
        final String text;
        final List<String> pictures = new ArrayList<>();
        String sticker;
        /** the name of its video in the media store */
        String video;
        /** the post a forward forwards */
        Post forwarded;
        final Set<Integer> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
        int forwards;

        Post(long id, int author, String text) {
            this.id = id;
            this.author = author;
            this.text = text;
            this.time = State.now();
        }
    }

    static final class Comment {
        final long id;
        final int author;
        final int replyTo;
        final String type;
        final String text;
        final String time = State.now();

        Comment(long id, int author, int replyTo, String type, String text) {
            this.id = id;
            this.author = author;
            this.replyTo = replyTo;
            this.type = type;
            this.text = text;
        }
    }

    private final MessengerServer server;
    private final State state;
    /** newest last */
    private final List<Post> posts = new ArrayList<>();
    /** picture name to its bytes */
    private final Map<String, byte[]> pictures = new LinkedHashMap<>();
    /** account to the file name of its home-page cover */
    private final Map<Integer, String> covers = new LinkedHashMap<>();
    private long nextId = 1000;

    Timeline(MessengerServer server) {
        this.server = server;
        this.state = server.state();
    }

    /** A post by the account (the console's and the tests' way to one); its id. */
    public synchronized long post(int author, String text) {
        Post post = new Post(++nextId, author, text);
        posts.add(post);
        return post.id;
    }

    synchronized Post find(long id) {
        for (Post post : posts) {
            if (post.id == id) {
                return post;
            }
        }
        return null;
    }

    /** The ids of the account's posts, newest first. */
    public synchronized List<Long> postsOf(int author) {
        List<Long> ids = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (posts.get(i).author == author) {
                ids.add(posts.get(i).id);
            }
        }
        return ids;
    }

    /** A post's text (a forward's comment) as the client escaped it, or null when there is no such post. */
    public synchronized String text(long id) {
        Post post = find(id);
        return post == null ? null : post.text;
    }

    /** The names of a post's pictures, or null when there is no such post. */
    public synchronized List<String> pictures(long id) {
        Post post = find(id);
        return post == null ? null : new ArrayList<>(post.pictures);
    }

    /** The likers of a post, or null when there is no such post. */
    public synchronized Set<Integer> likes(long id) {
        Post post = find(id);
        return post == null ? null : new LinkedHashSet<>(post.likes);
    }

    /** The comments of a post as "author:text", oldest first, or null when there is no such post. */
    public synchronized List<String> comments(long id) {
        Post post = find(id);
        if (post == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        for (Comment comment : post.comments) {
            texts.add(comment.author + ":" + comment.text);
        }
        return texts;
    }

    /** A post's sticker (sticker_PACK_N), or null when it has none or there is no such post. */
    public synchronized String sticker(long id) {
        Post post = find(id);
        return post == null ? null : post.sticker;
    }

    /** The name of a post's video, or null when it has none or there is no such post. */
    public synchronized String video(long id) {
        Post post = find(id);
        return post == null ? null : post.video;
    }

    /** A comment by the account on a post (the tests' way to one); false when there is no such post. */
    public synchronized boolean comment(long id, int author, String text) {
        Post post = find(id);
        return post != null && post.comments.add(new Comment(++nextId, author, 0, "text", text));
    }

    public synchronized String cover(int account) {
        return covers.get(account);
    }

    /** A session's timeline command; false when the word is none of them. */
    boolean command(Session session, String head, State.Account me, String[] w) {
        String arg = w.length > 3 ? w[3] : "";
        switch (w[0]) {
            case "timelineclicklike":
            case "timelineclickdislike": {
                // a like is taken back by a second one; a dislike takes it back
                String done;
                synchronized (this) {
                    Post post = find(number(arg));
                    done = post == null || !visible(post, me.id) ? "failure"
                            : w[0].equals("timelineclickdislike") ? (post.likes.remove(me.id) ? "ok" : "failure")
                            : post.likes.add(me.id) ? "tick" : post.likes.remove(me.id) ? "untick" : "failure";
                }
                session.push(head + " " + arg + " " + done);
                return true;
            }
            case "timelinedeletepost": {
                boolean deleted;
                synchronized (this) {
                    Post post = find(number(arg));
                    deleted = post != null && post.author == me.id && posts.remove(post);
                }
                session.push(head + " " + arg + (deleted ? " ok" : " failure"));
                return true;
            }
            case "timelinedeletecomment": {
                // the comment's author or the post's may delete it
                boolean deleted = false;
                synchronized (this) {
                    Post post = find(number(arg));
                    long commentId = w.length > 4 ? number(w[4]) : -1;
                    if (post != null) {
                        deleted = post.comments.removeIf(c -> c.id == commentId && (c.author == me.id || post.author == me.id));
                    }
                }
                session.push(head + " " + arg + " " + (w.length > 4 ? w[4] : "") + (deleted ? " ok" : " failure"));
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * A complete upload of the timeline: timelinepost TOK ACC 0 localId parts (text,len|image,type,size|
     * sticker,len: the parts' bytes one after the other, the text in Base64), timelinecomment TOK ACC
     * blockId replyTo type (the escaped text), timelineforwardpost TOK ACC blockId 0 text,len (the
     * comment in Base64), sethomepagecover TOK ACC (the picture). False when the word is none of them.
     */
    boolean uploaded(Session session, State.Account me, String[] w, byte[] data) {
        if (w.length < 3) {
            return false;
        }
        String head = w[0] + "result " + w[1] + " " + me.id;
        switch (w[0]) {
            case "timelinepost": {
                Post post = w.length > 5 ? parts(me.id, w[5], data) : null;
                session.push(head + " " + (w.length > 4 ? w[3] + " " + w[4] : "") + (post != null ? " ok " + post.id : " failure"));
                return true;
            }
            case "timelinecomment": {
                boolean done = false;
                if (w.length > 5) {
                    synchronized (this) {
                        Post post = find(number(w[3]));
                        String text = new String(data, StandardCharsets.UTF_8).trim();
                        if (post != null && visible(post, me.id) && !text.isEmpty()) {
                            post.comments.add(new Comment(++nextId, me.id, (int) number(w[4]), w[5], text));
                            done = true;
                        }
                    }
                }
                session.push(head + " " + (w.length > 5 ? w[3] + " " + w[4] + " " + w[5] : "") + (done ? " ok" : " failure"));
                return true;
            }
            case "timelineforwardpost": {
                long id = -1;
                if (w.length > 3) {
                    synchronized (this) {
                        Post original = find(number(w[3]));
                        if (original != null && visible(original, me.id)) {
                            // a forward of a forward forwards its post
                            Post source = original.forwarded != null ? original.forwarded : original;
                            Post post = new Post(++nextId, me.id, decode(data));
                            post.forwarded = source;
                            source.forwards++;
                            posts.add(post);
                            id = post.id;
                        }
                    }
                }
                session.push(head + " 0 " + (w.length > 3 ? w[3] : "") + " " + id + (id > 0 ? " ok" : " failure"));
                return true;
            }
            case "sethomepagecover": {
                String name;
                synchronized (this) {
                    name = "cover" + me.id + "x" + (++nextId) + ".jpg";
                    pictures.put(name, data);
                    covers.put(me.id, name);
                }
                session.push(head + " ok " + name);
                return true;
            }
            default:
                return false;
        }
    }

    /** The post of a timelinepost upload, or null when its parts don't add up or say nothing. */
    private synchronized Post parts(int author, String list, byte[] data) {
        String text = "";
        String sticker = null;
        byte[] video = null;
        List<byte[]> images = new ArrayList<>();
        int at = 0;
        for (String part : list.split("\\|")) {
            String[] f = part.split(",");
            int size = (int) number(f[f.length - 1]);
            if (size < 0 || at + size > data.length) {
                return null;
            }
            byte[] bytes = java.util.Arrays.copyOfRange(data, at, at + size);
            at += size;
            switch (f[0]) {
                case "text":
                    text = decode(bytes);
                    break;
                case "image":
                    images.add(bytes);
                    break;
                case "sticker":
                    sticker = new String(bytes, StandardCharsets.UTF_8);
                    break;
                case "video":
                    video = bytes;
                    break;
                default:
                    // voice and location posts are not kept
                    return null;
            }
        }
        if (text.trim().isEmpty() && images.isEmpty() && sticker == null && video == null) {
            return null;
        }
        Post post = new Post(++nextId, author, text);
        for (int i = 0; i < images.size(); i++) {
            String name = "post" + post.id + "x" + i + ".jpg";
            pictures.put(name, images.get(i));
            post.pictures.add(name);
        }
        post.sticker = sticker;
        if (video != null) {
            post.video = "post" + post.id;
            try {
                server.media().post(post.video, video);
            } catch (IOException e) {
                return null;
            }
        }
        posts.add(post);
        return post;
    }

    /**
     * createfiletoken TOK ACC timeline|homepage sub name: timeline page N (the feed: the account's and its
     * contacts' posts), homepage page ID_N (that account's posts and cover), timeline block ID (one post),
     * homepage topblock ID (that account's newest post), timeline comment ID and timeline or homepage
     * precomment ID_COMMENTID (its newest comments, or those before one),
     * each written as the XML file the app reads for it. The reply gives the folder and the host; null when
     * the request is none of these.
     */
    String page(State.Account me, String[] w) throws IOException {
        if (w.length < 6 || !w[3].matches("timeline|homepage")) {
            return null;
        }
        String key = w[3] + " " + w[4];
        String name = w[5];
        String[] ids = name.split("_");
        String file;
        String xml;
        synchronized (this) {
            switch (key) {
                case "timeline page": {
                    List<Post> feed = new ArrayList<>();
                    for (int i = posts.size() - 1; i >= 0; i--) {
                        if (visible(posts.get(i), me.id)) {
                            feed.add(posts.get(i));
                        }
                    }
                    file = "timelinelist" + name;
                    xml = homePage(null, feed, (int) number(name), me);
                    break;
                }
                case "homepage page": {
                    int owner = ids.length == 2 ? (int) number(ids[0]) : -1;
                    if (state.account(owner) == null) {
                        return w[3] + " " + w[4] + " " + name + " notexist";
                    }
                    List<Post> own = new ArrayList<>();
                    for (int i = posts.size() - 1; i >= 0; i--) {
                        // an official account's posts are public
                        if (posts.get(i).author == owner && (visible(posts.get(i), me.id) || state.account(owner).official)) {
                            own.add(posts.get(i));
                        }
                    }
                    file = "homepagelist" + name;
                    xml = homePage(owner, own, (int) number(ids[1]), me);
                    String cover = covers.get(owner);
                    if (cover != null) {
                        write(me.id + "/homepagecover/" + owner + "/" + cover, pictures.get(cover));
                    }
                    break;
                }
                case "timeline block": {
                    Post post = find(number(name));
                    if (post == null || !visible(post, me.id)) {
                        return key + " " + name + " notexist";
                    }
                    file = "timelineblock" + name;
                    xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + post(post, me);
                    break;
                }
                case "homepage topblock": {
                    // the owner's newest post the account sees, as a contact's detail shows it
                    Post top = null;
                    for (Post post : posts) {
                        top = post.author == number(name) && visible(post, me.id) ? post : top;
                    }
                    if (top == null) {
                        return key + " " + name + " notexist";
                    }
                    file = "homepagetopblock" + name;
                    xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + post(top, me);
                    break;
                }
                case "timeline comment":
                case "timeline precomment":
                case "homepage precomment": {
                    Post post = find(number(ids[0]));
                    if (post == null || !visible(post, me.id)) {
                        return key + " " + name + " notexist";
                    }
                    // the newest comments, or those before a first page: a precomment names the newest comment
                    // the app shows (its first row), and gets the page before the first page that ends there;
                    // oldest first
                    boolean before = w[4].equals("precomment") && ids.length > 1;
                    List<Comment> earlier = new ArrayList<>();
                    for (Comment comment : post.comments) {
                        if (!before || comment.id < number(ids[1])) {
                            earlier.add(comment);
                        }
                    }
                    int end = before ? Math.max(0, earlier.size() - (PAGE - 1)) : earlier.size();
                    List<Comment> page = earlier.subList(Math.max(0, end - PAGE), end);
                    StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<homepage>\n<blockId>" + post.id
                            + "</blockId>\n<count>" + post.comments.size() + "</count>\n<comments>\n");
                    for (Comment comment : page) {
                        out.append(comment(comment, post));
                    }
                    file = (w[4].equals("comment") ? "timelinecomment" : "timelineprecomment") + name;
                    xml = out.append("</comments>\n</homepage>\n").toString();
                    break;
                }
                default:
                    return null;
            }
        }
        write(me.id + "/xml/" + file + ".xml", xml.getBytes(StandardCharsets.UTF_8));
        return key + " " + name + " " + me.id + " " + server.host();
    }

    /** Whether the account sees the post: its own, a contact's or a followed official account's. */
    private boolean visible(Post post, int viewer) {
        return post.author == viewer || state.contactIds(viewer).contains(post.author) || state.officialIds(viewer).contains(post.author);
    }

    /** A page of posts (newest first) as a HomePage, the owner's cover and count with it; its pictures are written. */
    private String homePage(Integer owner, List<Post> list, int page, State.Account me) throws IOException {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<homepage>\n");
        if (owner != null) {
            out.append("<accountId>").append(owner).append("</accountId>\n");
            if (covers.containsKey(owner)) {
                out.append("<cover>").append(covers.get(owner)).append("</cover>\n");
            }
        }
        out.append("<count>").append(list.size()).append("</count>\n<comments>\n");
        for (int i = (page - 1) * PAGE; page > 0 && i < list.size() && i < page * PAGE; i++) {
            out.append(post(list.get(i), me));
        }
        return out.append("</comments>\n</homepage>\n").toString();
    }

    /** A post as the viewer sees it (whether the viewer likes it); its pictures are written to the viewer's folder. */
    private String post(Post post, State.Account viewer) throws IOException {
        StringBuilder out = new StringBuilder("<timeline>\n<type>timelineblock</type>\n");
        out.append("<blockType>").append(post.forwarded == null ? 5 : 6).append("</blockType>\n");
        out.append("<postType>").append(post.forwarded == null ? postType(post) : 0).append("</postType>\n");
        out.append(author(post));
        out.append("<state>0</state>\n<likeCount>").append(post.likes.size()).append("</likeCount>\n");
        StringBuilder who = new StringBuilder();
        for (int id : post.likes) {
            who.append(who.length() > 0 ? "," : "").append(id);
        }
        out.append("<whoLike>").append(who).append("</whoLike>\n");
        out.append("<likeOrDislike>").append(post.likes.contains(viewer.id) ? "like" : "").append("</likeOrDislike>\n");
        out.append("<commentCount>").append(post.comments.size()).append("</commentCount>\n");
        out.append("<forwardCount>").append(post.forwards).append("</forwardCount>\n");
        out.append(postBean(post, viewer));
        if (post.forwarded != null) {
            Post source = post.forwarded;
            out.append("<timelineBean>\n<blockType>6</blockType>\n<postType>").append(postType(source)).append("</postType>\n")
                    .append(author(source)).append(postBean(source, viewer)).append("</timelineBean>\n");
        }
        return out.append("</timeline>\n").toString();
    }

    private String author(Post post) {
        State.Account author = state.account(post.author);
        return "<blockId>" + post.id + "</blockId>\n<accountId>" + post.author + "</accountId>\n<account>" + xml(author.name)
                + "</account>\n<nickname>" + xml(author.nickname) + "</nickname>\n<datetime>" + post.time + "</datetime>\n";
    }

    private String postBean(Post post, State.Account viewer) throws IOException {
        StringBuilder out = new StringBuilder("<postBean>\n<textContent>").append(xml(post.text)).append("</textContent>\n");
        if (!post.pictures.isEmpty()) {
            String names = String.join(",", post.pictures);
            out.append("<imageContent>").append(names).append("</imageContent>\n<imageContentThumb>").append(names).append("</imageContentThumb>\n");
            for (String name : post.pictures) {
                write(viewer.id + "/image/" + name, pictures.get(name));
            }
        }
        if (post.sticker != null) {
            out.append("<stickerContent>").append(xml(post.sticker)).append("</stickerContent>\n");
        }
        if (post.video != null) {
            // played through createfiletoken media video NAME; its first frame is fetched with the page
            out.append("<videoContent>").append(post.video).append(".mp4</videoContent>\n<videoContentPreview>")
                    .append(post.video).append(".jpg</videoContentPreview>\n");
            write(viewer.id + "/video/" + post.video + ".jpg", Pictures.png(0, 0, 96));
        }
        // a sticker_PACK_N's thumbnail, which the feed fetches
        String[] sticker = post.sticker == null ? new String[0] : post.sticker.split("_");
        if (sticker.length == 3) {
            int pack = (int) number(sticker[1]);
            int number = (int) number(sticker[2]);
            write(viewer.id + "/sticker/" + pack + "/" + number + "_thumb", Pictures.png(pack, number, 96));
        }
        return out.append("</postBean>\n").toString();
    }

    /** 0 a text, 4 one picture, 5 several, 7 a video, 8 a sticker, as the app numbers them. */
    private static int postType(Post post) {
        return post.sticker != null ? 8 : post.video != null ? 7 : post.pictures.size() > 1 ? 5 : post.pictures.size() == 1 ? 4 : 0;
    }

    /** A comment as a comment row of the app: a Timeline that holds it. */
    private String comment(Comment comment, Post post) {
        State.Account author = state.account(comment.author);
        State.Account replied = state.account(comment.replyTo);
        return "<timeline>\n<blockId>" + post.id + "</blockId>\n<commentCount>" + post.comments.size() + "</commentCount>\n<comment>\n<accountId>"
                + comment.author + "</accountId>\n<accountNickname>" + xml(author.nickname) + "</accountNickname>\n<commentId>" + comment.id
                + "</commentId>\n<replyId>" + (replied == null ? 0 : replied.id) + "</replyId>\n"
                + (replied == null ? "" : "<replyNickname>" + xml(replied.nickname) + "</replyNickname>\n")
                + "<datetime>" + comment.time + "</datetime>\n<type>" + xml(comment.type) + "</type>\n<content>" + xml(comment.text)
                + "</content>\n</comment>\n</timeline>\n";
    }

    private void write(String path, byte[] bytes) throws IOException {
        Path file = server.files().toPath().resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
    }

    /** A Base64 text as the client sends it. */
    private static String decode(byte[] data) {
        try {
            return new String(Base64.getDecoder().decode(new String(data, StandardCharsets.US_ASCII).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
