// Part of the stand-in backend (see StandInServer): its in-memory state, loaded from seed.json.
package stubserver;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's in-memory data: the model classes (filled by Gson from seed.json, field
 * names as in the seed) and the counts derived from them (finished steps, progress, scores).
 */
class State {

    static final String[] AUI_KEYS = {"province", "city", "country", "idCard", "nation", "area", "schoolType",
            "title", "job", "recordeducation", "graduation", "professional", "telephone", "childprojectName",
            "childprojectId", "organizer"};
    static final Map<String, String> TYPE_NAMES = new LinkedHashMap<>();

    static {
        TYPE_NAMES.put("3", "投票");
        TYPE_NAMES.put("4", "讨论");
        TYPE_NAMES.put("5", "问卷");
        TYPE_NAMES.put("6", "签到");
        TYPE_NAMES.put("7", "评价");
        TYPE_NAMES.put("8", "作业");
    }

    static class Clazs {
        String id, projectId, platId, clazsName;
        List<Group> groups = new ArrayList<>();
    }

    static class Group { String id, groupName; List<Long> userIds = new ArrayList<>(); }

    static class User {
        long userId;
        String loginName, mobilePhone, password, realName, avatar, sexName, stage, stageName, subject, subjectName,
                school, email;
        int sex;
        Map<String, String> aui = new LinkedHashMap<>();
        ImTokenInfo imTokenInfo;
        List<String> clazsIds = new ArrayList<>();
        String currentClazsId;
    }

    static class ImTokenInfo { String imToken; ImMember imMember; }

    static class ImMember { long id, userId; int state; String avatar, memberName; int memberType; }

    static class Attachment {
        long resId;
        String resName, resType, ext, resKey, previewUrl, downloadUrl, resThumb;
    }

    static class Option { String id, content; int count; }

    static class Question { String id, title; List<Option> options = new ArrayList<>(); }

    static class Comment { String id; long userId; String userName, content, createTime; }

    static class SignIn { String signinTime, site, position; }

    /** A homework requirement, or one user's answer (then with assess and finishStatus). */
    static class Homework {
        String title, description, assess, finishStatus;
        List<Attachment> attachmentInfos = new ArrayList<>();
        List<Attachment> attachmentInfos2 = new ArrayList<>();
    }

    static class Step {
        String stepId, clazsId, interactType, interactName, courseName = "", courseId, title;
        // 3 vote
        List<Option> options = new ArrayList<>();
        Map<String, String> votes = new LinkedHashMap<>();              // userId -> optionId
        // 5, 7 questionnaire
        List<Question> questions = new ArrayList<>();
        Map<String, List<String>> answers = new LinkedHashMap<>();     // userId -> option ids
        // 4 discussion
        List<Comment> comments = new ArrayList<>();
        // 6 sign-in
        String startTime, endTime, positionSite, signinPosition, positionRange;
        Map<String, SignIn> signIns = new LinkedHashMap<>();           // userId -> record
        // 8 homework
        Homework homework;
        Map<String, Homework> userHomeworks = new LinkedHashMap<>();   // userId -> answer
    }

    static class Course { String id, clazsId, courseName, lecturer, startTime, endTime, description; }

    static class ScoreRule { String interactType, scoreName; int points; }

    static class Resource { String id, clazsId, type, name, url; Attachment ai; }

    static class Notice { String id, clazsId, title, content, createTime, authorName; }

    static class Cert { long id, userId; String clazsId, certName, certUrl, issueTime; int hasRead; }

    static class Topic { long id; List<Long> memberIds = new ArrayList<>(); List<Message> messages = new ArrayList<>(); }

    static class Message {
        long id, topicId, senderId, sendTime;
        int contentType;
        ContentData contentData;
    }

    static class ContentData { String msg, viewUrl, thumbnail; int width, height; }

    static class Area { String id, name; List<Area> sub = new ArrayList<>(); }

    static class Version { int versionCode; String versionName, downloadUrl, upgradeInfo; }

    /** A seeded PNG drawn at start-up. */
    static class Image { String key, color; int width, height; }

    // ---- seeded data ----
    Map<String, String> demo = new LinkedHashMap<>();   // the demo login, printed at start
    List<Clazs> classes = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Step> steps = new ArrayList<>();
    List<Course> courses = new ArrayList<>();
    List<ScoreRule> scoreRules = new ArrayList<>();
    List<Resource> resources = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Cert> certs = new ArrayList<>();
    List<Topic> topics = new ArrayList<>();
    List<Area> areas = new ArrayList<>();
    int areaVersion;
    List<Area> stageSubjects = new ArrayList<>();
    Version latestVersion;
    List<Image> images = new ArrayList<>();
    long nextId = 100000;

    // ---- written while running ----
    List<Map<String, String>> usageRecords = new ArrayList<>();
    List<Map<String, String>> feedback = new ArrayList<>();

    /** Reads the seed text; "${files}" stands for the file URL prefix of the running server. */
    static State load(String seedJson, String filesUrl) {
        State s = new Gson().fromJson(seedJson.replace("${files}", filesUrl), State.class);
        for (User u : s.users) {
            fillAui(u);
        }
        for (Step st : s.steps) {
            if (st.homework != null) {
                fillUrls(st.homework, filesUrl);
            }
            for (Homework h : st.userHomeworks.values()) {
                fillUrls(h, filesUrl);
            }
        }
        for (Resource r : s.resources) {
            if (r.ai != null) {
                fillUrls(r.ai, filesUrl);
            }
        }
        return s;
    }

    static void fillAui(User u) {
        for (String k : AUI_KEYS) {
            u.aui.putIfAbsent(k, "");
        }
    }

    private static void fillUrls(Homework h, String filesUrl) {
        h.attachmentInfos.forEach(a -> fillUrls(a, filesUrl));
        h.attachmentInfos2.forEach(a -> fillUrls(a, filesUrl));
    }

    private static void fillUrls(Attachment a, String filesUrl) {
        if (a.previewUrl == null) a.previewUrl = filesUrl + a.resKey;
        if (a.downloadUrl == null) a.downloadUrl = filesUrl + a.resKey;
        if (a.resThumb == null) a.resThumb = filesUrl + a.resKey;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String ext(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /** resType of a file by extension, as AffixUtil switches on it. */
    static String resType(String ext) {
        switch (ext) {
            case "txt": return "text";
            case "jpeg": return "jpg";
            case "pdf": case "doc": case "docx": case "ppt": case "pptx": case "xls": case "xlsx":
            case "jpg": case "png": case "gif": case "mp4": case "mp3": case "html":
                return ext;
            case "htm": return "html";
            default: return "file";
        }
    }

    // ---- look-ups ----

    User user(long id) {
        for (User u : users) if (u.userId == id) return u;
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users) if (mobile.equals(u.mobilePhone)) return u;
        return null;
    }

    Clazs clazs(String id) {
        for (Clazs c : classes) if (c.id.equals(id)) return c;
        return null;
    }

    Step step(String id) {
        for (Step s : steps) if (s.stepId.equals(id)) return s;
        return null;
    }

    List<Step> steps(String clazsId) {
        List<Step> list = new ArrayList<>();
        for (Step s : steps) if (s.clazsId.equals(clazsId)) list.add(s);
        return list;
    }

    List<User> members(String clazsId) {
        List<User> list = new ArrayList<>();
        for (User u : users) if (u.clazsIds.contains(clazsId)) list.add(u);
        return list;
    }

    Area area(List<Area> list, String id) {
        for (Area a : list) if (a.id.equals(id)) return a;
        return null;
    }

    // ---- derived per user ----

    boolean finished(Step s, long userId) {
        String u = String.valueOf(userId);
        switch (s.interactType) {
            case "3": return s.votes.containsKey(u);
            case "4":
                for (Comment c : s.comments) if (c.userId == userId) return true;
                return false;
            case "5": case "7": return s.answers.containsKey(u);
            case "6": return s.signIns.containsKey(u);
            case "8":
                Homework h = s.userHomeworks.get(u);
                return h != null && "1".equals(h.finishStatus);
            default: return false;
        }
    }

    boolean draft(Step s, long userId) {
        Homework h = s.userHomeworks.get(String.valueOf(userId));
        return "8".equals(s.interactType) && h != null && !"1".equals(h.finishStatus);
    }

    double ratio(User u, String clazsId) {
        List<Step> list = steps(clazsId);
        int done = 0;
        for (Step s : list) if (finished(s, u.userId)) done++;
        return list.isEmpty() ? 0 : (double) done / list.size();
    }

    int score(User u, String clazsId) {
        int total = 0;
        for (ScoreRule r : scoreRules) total += finishedOfType(u, clazsId, r.interactType) * r.points;
        return total;
    }

    int finishedOfType(User u, String clazsId, String type) {
        int n = 0;
        for (Step s : steps(clazsId)) if (s.interactType.equals(type) && finished(s, u.userId)) n++;
        return n;
    }
}
