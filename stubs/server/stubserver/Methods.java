// Part of the stand-in backend (see StandInServer): the `method` dispatcher of the API and IM servers.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubserver.State.Area;
import stubserver.State.Attachment;
import stubserver.State.Cert;
import stubserver.State.Clazs;
import stubserver.State.Comment;
import stubserver.State.Course;
import stubserver.State.Homework;
import stubserver.State.Message;
import stubserver.State.Notice;
import stubserver.State.Option;
import stubserver.State.Question;
import stubserver.State.Resource;
import stubserver.State.ScoreRule;
import stubserver.State.SignIn;
import stubserver.State.Step;
import stubserver.State.Topic;
import stubserver.State.User;

/** The `method` dispatcher of /app and /im (API.md sections 4 and 5.5). Called with the server's lock held. */
class Methods {

    /** A failure reply: code, message and error{code, message}. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply whose entries go to the top level of the envelope instead of into `data`. */
    static class Top extends LinkedHashMap<String, Object> {
    }

    private final StandInServer srv;
    private final State st;

    Methods(StandInServer srv) {
        this.srv = srv;
        this.st = srv.state;
    }

    /** Runs one call; returns the `data` value (null = none) or a {@link Top}. */
    Object call(boolean im, Map<String, String> p) {
        String method = p.get("method");
        if (method == null) throw new ApiError(100, "缺少参数 method");
        User me = srv.userOfToken(p.get("token"));
        if (im) {
            if (method.equals("topic.getTopicMsgs")) return topicMsgs(need(me), p);
            throw new ApiError(105, "未知方法 " + method);
        }
        switch (method) {
            case "sysUser.app.login": return login(p);
            case "app.clazs.getCurrentClazs": return currentClazs(need(me), p);
            case "sysUser.app.getUserInfo": return userInfo(need(me));
            case "sysUser.app.getCode": return getCode(p);
            case "sysUser.app.initPassword": return initPassword(p);
            case "app.clazs.getCheckCode": return checkCode(p);
            case "app.clazs.registYxb": return registYxb(p);
            case "app.clazs.registUnenterAndYxb": return signUp(p);
            case "app.sysUser.updateUserInfo": return updateUserInfo(me, p);
            case "operate.addRecord": return addRecord(need(me), p);
            case "app.version.getLatest": return st.latestVersion;
            case "app.feedback.submit": return feedback(need(me), p);
            case "app.clazs.getAllTasks": return allTasks(need(me), p);
            case "resource.view": return resourceView(need(me), p);
            case "app.interact.getVote": return vote(need(me), p);
            case "interact.submitVote": return submitVote(need(me), p);
            case "app.interact.getQuestionnaire": return questionnaire(need(me), p);
            case "interact.submitQuestionnaire": return submitQuestionnaire(need(me), p);
            case "app.interact.getDiscuss": return discuss(need(me), p);
            case "interact.submitDiscuss": return submitDiscuss(need(me), p);
            case "app.course.getCourse": return course(need(me), p);
            case "app.notice.getNotice": return notice(need(me), p);
            case "app.interact.getHomework": return homework(need(me), p);
            case "interact.submitUserHomework": return submitHomework(need(me), p);
            case "app.upload.getQiNiuToken": need(me); return srv.qiniuToken();
            case "app.clazs.getUserTaskProgress": return progress(need(me), p);
            case "app.clazs.getUserTaskProgressRank": return progressRank(need(me), p);
            case "clazs.userClazsScore": return score(need(me), p);
            case "clazs.clazsScores": return scoreRank(need(me), p);
            case "app.clazs.cert.getUserCerts": return certs(need(me), p);
            case "app.clazs.cert.readCert": return readCert(need(me), p);
            case "app.interact.positionSignins": return positionSignins(need(me), p);
            case "app.interact.getSignIn": return signInDetail(need(me), p);
            case "interact.userSignIn": return userSignIn(need(me), p);
            case "app.sysUser.getProfile": return profile(need(me));
            case "app.sysUser.updateProfile": return updateProfile(need(me), p);
            case "app.sysUser.getStageSubjects": need(me); return st.stageSubjects;
            case "basicdata.config": need(me); return basicDataConfig();
            default: throw new ApiError(105, "未知方法 " + method);
        }
    }

    // ---- 4.1 start and account ----

    private Object login(Map<String, String> p) {
        String name = req(p, "loginName");
        String password = req(p, "password");
        for (User u : st.users) {
            if ((name.equals(u.loginName) || name.equals(u.mobilePhone)) && password.equals(u.password)) {
                Top top = new Top();
                top.put("token", srv.newToken(u));
                top.put("passport", UUID.randomUUID().toString().replace("-", ""));
                return top;
            }
        }
        throw new ApiError(101, "用户名或密码错误");
    }

    private Object currentClazs(User me, Map<String, String> p) {
        String id = p.get("clazsId") != null ? p.get("clazsId") : me.currentClazsId;
        Clazs c = myClazs(me, id);
        List<Object> groups = new ArrayList<>();
        for (State.Group g : c.groups) {
            if (g.userIds.contains(me.userId)) groups.add(map("id", g.id, "groupName", g.groupName));
        }
        return map("projectInfo", map("id", c.projectId),
                "clazsInfo", map("id", c.id, "platId", c.platId, "clazsName", c.clazsName),
                "userGroups", groups,
                "taskCompletion", (float) st.ratio(me, c.id),
                "userScore", String.valueOf(st.score(me, c.id)));
    }

    private Object userInfo(User me) {
        Map<String, Object> m = profile(me);
        m.put("userId", me.userId);
        m.put("email", me.email);
        m.put("imTokenInfo", me.imTokenInfo);
        return m;
    }

    private Map<String, Object> profile(User me) {
        return map("school", me.school, "realName", me.realName, "avatar", me.avatar, "mobilePhone", me.mobilePhone,
                "sex", me.sex, "sexName", me.sexName, "stage", me.stage, "stageName", me.stageName,
                "subject", me.subject, "subjectName", me.subjectName, "aui", me.aui);
    }

    private String mobile(Map<String, String> p) {
        String mobile = req(p, "mobile");
        if (!mobile.matches("\\d{11}")) throw new ApiError(100, "手机号格式不正确");
        return mobile;
    }

    private Object getCode(Map<String, String> p) {
        String mobile = mobile(p);
        userByMobile(p);
        return srv.sendCode(mobile, mobile);
    }

    private User userByMobile(Map<String, String> p) {
        User u = st.userByMobile(p.get("mobile"));
        if (u == null) throw new ApiError(103, "该手机号未注册");
        return u;
    }

    private Object initPassword(Map<String, String> p) {
        String mobile = req(p, "mobile");
        String password = md5Param(p);
        srv.checkCode(mobile, req(p, "code"));
        userByMobile(p).password = password;
        return null;
    }

    private Object checkCode(Map<String, String> p) {
        String mobile = mobile(p);
        String clazsId = req(p, "clazsId");
        if (st.clazs(clazsId) == null) throw new ApiError(103, "班级不存在");
        return srv.sendCode(mobile, mobile + "@" + clazsId);
    }

    private Object registYxb(Map<String, String> p) {
        String mobile = req(p, "mobile");
        String clazsId = req(p, "clazsId");
        if (st.clazs(clazsId) == null) throw new ApiError(103, "班级不存在");
        srv.checkCode(mobile + "@" + clazsId, req(p, "code"));
        User u = st.userByMobile(mobile);
        if (u == null) {
            srv.verified.put(mobile + "@" + clazsId, System.currentTimeMillis() + StandInServer.TEN_MINUTES);
            return map("registered", false);
        }
        if (u.clazsIds.contains(clazsId)) throw new ApiError(210309, "您已经是该班级成员");
        u.clazsIds.add(clazsId);
        return map("registered", true);
    }

    private Object signUp(Map<String, String> p) {
        String clazsId = req(p, "clazsId");
        String mobile = req(p, "mobile");
        String name = req(p, "name");
        String password = md5Param(p);
        Long until = srv.verified.get(mobile + "@" + clazsId);
        if (until == null || until < System.currentTimeMillis()) throw new ApiError(111106, "验证码错误或已过期");
        if (st.clazs(clazsId) == null) throw new ApiError(103, "班级不存在");
        User old = st.userByMobile(mobile);
        if (old != null && old.clazsIds.contains(clazsId)) throw new ApiError(210309, "您已经是该班级成员");
        if (old != null) throw new ApiError(100, "该手机号已注册");
        User u = new User();
        u.userId = st.nextId++;
        u.loginName = mobile;
        u.mobilePhone = mobile;
        u.password = password;
        u.realName = name;
        u.avatar = u.sexName = u.stage = u.stageName = u.subject = u.subjectName = u.school = u.email = "";
        State.fillAui(u);
        u.imTokenInfo = new State.ImTokenInfo();
        u.imTokenInfo.imToken = UUID.randomUUID().toString().replace("-", "");
        u.imTokenInfo.imMember = new State.ImMember();
        u.imTokenInfo.imMember.id = st.nextId++;
        u.imTokenInfo.imMember.userId = u.userId;
        u.imTokenInfo.imMember.state = 1;
        u.imTokenInfo.imMember.avatar = "";
        u.imTokenInfo.imMember.memberName = name;
        u.imTokenInfo.imMember.memberType = 1;
        u.clazsIds.add(clazsId);
        u.currentClazsId = clazsId;
        st.users.add(u);
        srv.verified.remove(mobile + "@" + clazsId);
        return map("userId", String.valueOf(u.userId));
    }

    private Object updateUserInfo(User me, Map<String, String> p) {
        User u = me;
        if (u == null) {
            if (p.get("userId") == null) throw new ApiError(102, "登录已失效，请重新登录");
            u = p.get("userId").matches("\\d+") ? st.user(Long.parseLong(p.get("userId"))) : null;
            if (u == null) throw new ApiError(103, "用户不存在");
        }
        String sex = p.get("sex");
        if (sex != null && !sex.equals("0") && !sex.equals("1")) throw new ApiError(100, "参数错误 sex");
        Area stage = st.area(st.stageSubjects, p.get("stage") != null ? p.get("stage") : u.stage);
        if (p.get("stage") != null && stage == null) throw new ApiError(100, "参数错误 stage");
        Area subject = stage == null || p.get("subject") == null ? null : st.area(stage.sub, p.get("subject"));
        if (p.get("subject") != null && subject == null) throw new ApiError(100, "参数错误 subject");
        if (sex != null) {
            u.sex = Integer.parseInt(sex);
            u.sexName = u.sex == 1 ? "男" : "女";
        }
        if (p.get("stage") != null) {
            u.stage = stage.id;
            u.stageName = stage.name;
        }
        if (subject != null) {
            u.subject = subject.id;
            u.subjectName = subject.name;
        }
        if (p.get("realName") != null) u.realName = p.get("realName");
        if (p.get("school") != null) u.school = p.get("school");
        if (p.get("avatar") != null) u.avatar = p.get("avatar");
        return null;
    }

    private Object addRecord(User me, Map<String, String> p) {
        Map<String, String> record = new LinkedHashMap<>(p);
        record.remove("token");
        record.remove("method");
        record.put("userId", String.valueOf(me.userId));
        record.put("time", State.now());
        st.usageRecords.add(record);
        System.out.println("RECORD " + record);
        return null;
    }

    private Object feedback(User me, Map<String, String> p) {
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) throw new ApiError(100, "请输入反馈内容");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("userId", String.valueOf(me.userId));
        f.put("content", content);
        f.put("time", State.now());
        st.feedback.add(f);
        System.out.println("FEEDBACK " + f);
        return null;
    }

    // ---- 4.2 home, push targets, course screens ----

    private Object allTasks(User me, Map<String, String> p) {
        Clazs c = myClazs(me, req(p, "clazsId"));
        List<Object> tasks = new ArrayList<>();
        for (Step s : st.steps(c.id)) tasks.add(taskBean(s, me));
        return map("interactTypes", interactTypes(me, c.id), "tasks", tasks);
    }

    private List<Object> interactTypes(User me, String clazsId) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> type : State.TYPE_NAMES.entrySet()) {
            int total = 0;
            int done = 0;
            for (Step s : st.steps(clazsId)) {
                if (s.interactType.equals(type.getKey())) {
                    total++;
                    if (st.finished(s, me.userId)) done++;
                }
            }
            if (total > 0) {
                list.add(map("interactType", type.getKey(), "interactTypeName", type.getValue(),
                        "taskNum", String.valueOf(total), "finishNum", String.valueOf(done),
                        "finishPercent", (float) done / total));
            }
        }
        return list;
    }

    private Map<String, Object> taskBean(Step s, User me) {
        return map("stepId", s.stepId, "interactName", s.interactName, "interactType", s.interactType,
                "courseName", s.courseName, "stepFinished", st.finished(s, me.userId) ? "1" : "0",
                "draft", st.draft(s, me.userId) ? "1" : "0");
    }

    private Object resourceView(User me, Map<String, String> p) {
        String id = req(p, "resId");
        for (Resource r : st.resources) {
            if (r.id.equals(id) && me.clazsIds.contains(r.clazsId)) {
                return "1".equals(r.type) ? map("type", r.type, "url", r.url) : map("type", r.type, "ai", r.ai);
            }
        }
        throw new ApiError(103, "资源不存在");
    }

    private Object vote(User me, Map<String, String> p) {
        Step s = myStep(me, p, "3");
        String chosen = s.votes.get(String.valueOf(me.userId));
        List<Object> options = new ArrayList<>();
        for (Option o : s.options) options.add(map("id", o.id, "content", o.content, "count", o.count));
        return map("title", title(s), "voted", chosen != null, "chosenOptionId", chosen, "options", options);
    }

    private Object submitVote(User me, Map<String, String> p) {
        Step s = myStep(me, p, "3");
        String optionId = req(p, "optionId");
        for (Option o : s.options) {
            if (o.id.equals(optionId)) {
                if (s.votes.containsKey(String.valueOf(me.userId))) throw new ApiError(210601, "您已经投过票了");
                o.count++;
                s.votes.put(String.valueOf(me.userId), optionId);
                return null;
            }
        }
        throw new ApiError(103, "选项不存在");
    }

    private Object questionnaire(User me, Map<String, String> p) {
        Step s = myStep(me, p, "5", "7");
        List<String> mine = s.answers.get(String.valueOf(me.userId));
        List<Object> questions = new ArrayList<>();
        for (Question q : s.questions) {
            List<Object> options = new ArrayList<>();
            for (Option o : q.options) {
                options.add(map("id", o.id, "content", o.content, "chosen", mine != null && mine.contains(o.id)));
            }
            questions.add(map("id", q.id, "title", q.title, "options", options));
        }
        return map("title", title(s), "answered", mine != null, "questions", questions);
    }

    private Object submitQuestionnaire(User me, Map<String, String> p) {
        Step s = myStep(me, p, "5", "7");
        List<String> answers = new ArrayList<>();
        for (String a : req(p, "answers").split(",")) answers.add(a.trim());
        if (s.answers.containsKey(String.valueOf(me.userId))) throw new ApiError(210602, "您已经提交过了");
        int matched = 0;
        for (Question q : s.questions) {
            int n = 0;
            for (Option o : q.options) if (answers.contains(o.id)) n++;
            if (n != 1) throw new ApiError(100, "每题请选择一个选项");
            matched++;
        }
        if (matched != answers.size()) throw new ApiError(100, "选项不属于本问卷");
        s.answers.put(String.valueOf(me.userId), answers);
        return null;
    }

    private Object discuss(User me, Map<String, String> p) {
        Step s = myStep(me, p, "4");
        List<Comment> newest = new ArrayList<>(s.comments);
        Collections.reverse(newest);
        List<Object> comments = new ArrayList<>();
        for (Comment c : page(newest, p)) {
            comments.add(map("id", c.id, "userName", c.userName, "content", c.content, "createTime", c.createTime));
        }
        return map("title", title(s), "totalElements", s.comments.size(), "comments", comments);
    }

    private Object submitDiscuss(User me, Map<String, String> p) {
        Step s = myStep(me, p, "4");
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) throw new ApiError(100, "请输入评论内容");
        Comment c = new Comment();
        c.id = String.valueOf(st.nextId++);
        c.userId = me.userId;
        c.userName = me.realName;
        c.content = content;
        c.createTime = State.now();
        s.comments.add(c);
        return null;
    }

    private Object course(User me, Map<String, String> p) {
        String id = req(p, "courseId");
        for (Course c : st.courses) {
            if (c.id.equals(id) && me.clazsIds.contains(c.clazsId)) {
                List<Object> steps = new ArrayList<>();
                for (Step s : st.steps) if (id.equals(s.courseId)) steps.add(taskBean(s, me));
                return map("course", c, "steps", steps);
            }
        }
        throw new ApiError(103, "课程不存在");
    }

    private Object notice(User me, Map<String, String> p) {
        String id = req(p, "noticeId");
        for (Notice n : st.notices) {
            if (n.id.equals(id) && me.clazsIds.contains(n.clazsId)) {
                return map("id", n.id, "title", n.title, "content", n.content, "createTime", n.createTime,
                        "authorName", n.authorName);
            }
        }
        throw new ApiError(103, "通知不存在");
    }

    // ---- 4.3 homework ----

    private Object homework(User me, Map<String, String> p) {
        Step s = myStep(me, p, "8");
        return map("homework", s.homework, "userHomework", s.userHomeworks.get(String.valueOf(me.userId)));
    }

    private Object submitHomework(User me, Map<String, String> p) {
        Step s = myStep(me, p, "8");
        String status = req(p, "finishStatus");
        if (!status.equals("0") && !status.equals("1")) throw new ApiError(100, "参数错误 finishStatus");
        if (status.equals("1") && (p.get("title") == null || p.get("title").trim().isEmpty())) {
            throw new ApiError(100, "请填写作业标题");
        }
        Homework old = s.userHomeworks.get(String.valueOf(me.userId));
        if (old != null && old.assess != null && !old.assess.isEmpty()) throw new ApiError(210603, "作业已批阅，不能修改");
        Homework h = new Homework();
        h.title = p.get("title") == null ? "" : p.get("title");
        h.description = p.get("content") == null ? "" : p.get("content");
        h.assess = "";
        h.finishStatus = status.equals("1") || (old != null && "1".equals(old.finishStatus)) ? "1" : "0";
        for (String key : split(p.get("resourceKey"))) {
            Attachment a = srv.attachment(key, key);
            a.resType = "image";
            h.attachmentInfos.add(a);
        }
        List<String> keep = split(p.get("attachment2"));
        if (old != null) {
            for (Attachment a : old.attachmentInfos2) if (keep.contains(String.valueOf(a.resId))) h.attachmentInfos2.add(a);
        }
        s.userHomeworks.put(String.valueOf(me.userId), h);
        return null;
    }

    // ---- 4.4 class study and certificates ----

    private Object progress(User me, Map<String, String> p) {
        Clazs c = myClazs(me, req(p, "clazsId"));
        double mine = st.ratio(me, c.id);
        int rank = 1;
        for (User u : st.members(c.id)) if (st.ratio(u, c.id) > mine) rank++;
        return map("clazsRank", rank, "finishPercent", percent(mine), "interactTypes", interactTypes(me, c.id));
    }

    private Object progressRank(User me, Map<String, String> p) {
        Clazs c = myClazs(me, req(p, "clazsId"));
        List<User> members = st.members(c.id);
        members.sort(Comparator.comparingDouble((User u) -> -st.ratio(u, c.id)).thenComparingLong(u -> u.userId));
        List<Object> elements = new ArrayList<>();
        int offset = intParam(p, "offset", 0);
        for (User u : page(members, p)) {
            elements.add(map("rank", ++offset, "userName", u.realName, "avatar", u.avatar,
                    "finishPercent", percent(st.ratio(u, c.id))));
        }
        return map("userRank", map("totalElements", members.size(), "elements", elements));
    }

    private Object score(User me, Map<String, String> p) {
        Clazs c = myClazs(me, req(p, "clazsId"));
        int mine = st.score(me, c.id);
        int rank = 1;
        for (User u : st.members(c.id)) if (st.score(u, c.id) > mine) rank++;
        List<Object> items = new ArrayList<>();
        for (ScoreRule r : st.scoreRules) {
            items.add(map("scoreName", r.scoreName, "scoreDefine", String.valueOf(r.points),
                    "scoreValue", String.valueOf(st.finishedOfType(me, c.id, r.interactType) * r.points)));
        }
        return map("scoreRanking", rank, "userScore", map("totalScore", String.valueOf(mine), "userScoreItems", items));
    }

    private Object scoreRank(User me, Map<String, String> p) {
        Clazs c = myClazs(me, req(p, "clazsId"));
        List<User> members = st.members(c.id);
        members.sort(Comparator.comparingInt((User u) -> -st.score(u, c.id)).thenComparingLong(u -> u.userId));
        List<Object> elements = new ArrayList<>();
        int offset = intParam(p, "offset", 0);
        for (User u : page(members, p)) {
            elements.add(map("rank", ++offset, "userName", u.realName, "avatar", u.avatar,
                    "totalScore", String.valueOf(st.score(u, c.id))));
        }
        return map("clazsUserScore", map("totalElements", members.size(), "elements", elements));
    }

    private Object certs(User me, Map<String, String> p) {
        Clazs c = myClazs(me, req(p, "clazsId"));
        List<Cert> list = new ArrayList<>();
        for (Cert cert : st.certs) if (cert.userId == me.userId && cert.clazsId.equals(c.id)) list.add(cert);
        list.sort(Comparator.comparing((Cert cert) -> cert.issueTime).reversed());
        List<Object> out = new ArrayList<>();
        for (Cert cert : list) {
            out.add(map("id", cert.id, "certName", cert.certName, "certUrl", cert.certUrl, "hasRead", cert.hasRead,
                    "issueTime", cert.issueTime));
        }
        return out;
    }

    private Object readCert(User me, Map<String, String> p) {
        String id = req(p, "certId");
        for (Cert cert : st.certs) {
            if (String.valueOf(cert.id).equals(id) && cert.userId == me.userId) {
                cert.hasRead = 1;
                return null;
            }
        }
        throw new ApiError(103, "证书不存在");
    }

    // ---- 4.5 check-in ----

    private Object positionSignins(User me, Map<String, String> p) {
        Clazs c = myClazs(me, req(p, "clazsId"));
        List<Object> list = new ArrayList<>();
        for (Step s : st.steps(c.id)) {
            if (s.interactType.equals("6") && !st.finished(s, me.userId)) list.add(signInFields(s));
        }
        return map("signIns", list);
    }

    private Map<String, Object> signInFields(Step s) {
        return map("stepId", s.stepId, "title", title(s), "startTime", s.startTime, "endTime", s.endTime,
                "positionSite", s.positionSite, "signinPosition", s.signinPosition, "positionRange", s.positionRange);
    }

    private Object signInDetail(User me, Map<String, String> p) {
        Step s = myStep(me, p, "6");
        Map<String, Object> m = signInFields(s);
        SignIn mine = s.signIns.get(String.valueOf(me.userId));
        m.put("userSignIn", mine == null ? null : map("signinTime", mine.signinTime, "site", mine.site));
        return m;
    }

    private Object userSignIn(User me, Map<String, String> p) {
        Step s = myStep(me, p, "6");
        if (s.signIns.containsKey(String.valueOf(me.userId))) throw new ApiError(210414, "您已经签到过了");
        String now = State.now();
        if (now.compareTo(s.startTime) < 0 || now.compareTo(s.endTime) > 0) throw new ApiError(210415, "不在签到时间内");
        double[] at = lngLat(req(p, "position"));
        double[] target = lngLat(s.signinPosition);
        if (distance(at, target) > Double.parseDouble(s.positionRange)) throw new ApiError(210416, "不在签到范围内");
        SignIn in = new SignIn();
        in.signinTime = now;
        in.site = p.get("site");
        in.position = p.get("position");
        s.signIns.put(String.valueOf(me.userId), in);
        return map("signinTime", in.signinTime, "site", in.site);
    }

    private static double[] lngLat(String text) {
        String[] parts = text.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            throw new ApiError(100, "参数错误 position");
        }
    }

    /** Great-circle distance in metres between two "lng,lat" points. */
    private static double distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---- 4.6 profile, area and stage-subject ----

    private static final String[] PROFILE_TEXT = {"idCard", "area", "schoolType", "nation", "title", "recordeducation",
            "graduation", "professional", "childprojectId", "childprojectName", "organizer", "job", "telephone"};

    private Object updateProfile(User me, Map<String, String> p) {
        String province = p.getOrDefault("province", me.aui.get("province"));
        String city = p.getOrDefault("city", me.aui.get("city"));
        String country = p.getOrDefault("country", me.aui.get("country"));
        Area prov = province.isEmpty() ? null : st.area(st.areas, province);
        Area ct = city.isEmpty() || prov == null ? null : st.area(prov.sub, city);
        Area cn = country.isEmpty() || ct == null ? null : st.area(ct.sub, country);
        if ((!province.isEmpty() && prov == null) || (!city.isEmpty() && ct == null) || (!country.isEmpty() && cn == null)) {
            throw new ApiError(100, "地区不正确");
        }
        me.aui.put("province", province);
        me.aui.put("city", city);
        me.aui.put("country", country);
        for (String k : PROFILE_TEXT) if (p.get(k) != null) me.aui.put(k, p.get(k));
        if (p.get("realName") != null) me.realName = p.get("realName");
        if (p.get("school") != null) me.school = p.get("school");
        if (p.get("email") != null) me.email = p.get("email");
        return null;
    }

    private Object basicDataConfig() {
        return Collections.singletonList(map("name", "arealist", "version", String.valueOf(st.areaVersion),
                "url", srv.baseUrl() + "/basicdata/arealist"));
    }

    // ---- 5.5 IM ----

    private Object topicMsgs(User me, Map<String, String> p) {
        if (!req(p, "imToken").equals(me.imTokenInfo.imToken)) throw new ApiError(102, "imToken 无效");
        String topicId = req(p, "topicId");
        for (Topic t : st.topics) {
            if (String.valueOf(t.id).equals(topicId) && t.memberIds.contains(me.imTokenInfo.imMember.id)) {
                List<Message> newest = new ArrayList<>(t.messages);
                newest.sort(Comparator.comparingLong((Message m) -> m.sendTime).reversed());
                int offset = Math.min(intParam(p, "offset", 0), newest.size());
                List<Message> out = new ArrayList<>(newest.subList(offset, Math.min(newest.size(), offset + intParam(p, "dataNum", 20))));
                Collections.reverse(out);
                return map("topicMsg", out);
            }
        }
        throw new ApiError(103, "会话不存在");
    }

    // ---- helpers ----

    private static User need(User me) {
        if (me == null) throw new ApiError(102, "登录已失效，请重新登录");
        return me;
    }

    private Clazs myClazs(User me, String id) {
        Clazs c = id == null ? null : st.clazs(id);
        if (c == null || !me.clazsIds.contains(id)) throw new ApiError(103, "班级不存在");
        return c;
    }

    /** The step named by `stepId`, of one of the types, in one of the user's classes; else 103. */
    private Step myStep(User me, Map<String, String> p, String... types) {
        Step s = st.step(req(p, "stepId"));
        if (s == null || !me.clazsIds.contains(s.clazsId) || !Arrays.asList(types).contains(s.interactType)) {
            throw new ApiError(103, "任务不存在");
        }
        return s;
    }

    private static String title(Step s) {
        return s.title != null ? s.title : s.interactName;
    }

    private static String percent(double ratio) {
        return String.format(Locale.ROOT, "%.2f", ratio);
    }

    static String req(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) throw new ApiError(100, "缺少参数 " + name);
        return v;
    }

    private static String md5Param(Map<String, String> p) {
        String v = req(p, "password");
        if (!v.matches("[0-9a-f]{32}")) throw new ApiError(100, "参数错误 password");
        return v;
    }

    private static int intParam(Map<String, String> p, String name, int def) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) return def;
        if (!v.matches("\\d{1,9}")) throw new ApiError(100, "参数错误 " + name);
        return Integer.parseInt(v);
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int offset = Math.min(intParam(p, "offset", 0), list.size());
        return list.subList(offset, Math.min(list.size(), offset + intParam(p, "pageSize", 20)));
    }

    private static List<String> split(String csv) {
        List<String> list = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) list.add(s.trim());
        return list;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

}
