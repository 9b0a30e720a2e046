// Stand-in for the app's backend, which can't be had: sign-in by SMS code or WeChat, the profile,
// the update check, file upload and download, the daily sign-in and the dog licence.
package backend;

import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.http.params.DogLicenseParams;
import com.lorvitec.chongjiapplication.http.params.LoginParams;
import com.lorvitec.chongjiapplication.http.params.SmsCodeParams;
import com.lorvitec.chongjiapplication.http.params.WXLoginParams;
import com.lorvitec.chongjiapplication.http.result.DogLicenseDetailResult;
import com.lorvitec.chongjiapplication.http.result.SmsCodeRespones;
import com.lorvitec.chongjiapplication.http.result.UpLoadFileResult;
import com.lorvitec.chongjiapplication.http.result.VersionResult;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

final class AccountEndpoints {

    /** How long a sent code can be used. */
    static final long CODE_VALID_MILLIS = 10 * 60 * 1000L;

    private AccountEndpoints() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;

        // SMS is a sign-in service: the code is kept for the phone and printed, nothing leaves the machine.
        server.route("POST", "auth/send-code", r -> {
            SmsCodeParams p = r.body(SmsCodeParams.class);
            String phone = p.getPhone() == null ? "" : p.getPhone().trim();
            if (phone.isEmpty()) {
                throw new BackendServer.HttpError(400, "请输入手机号");
            }
            Store.SmsCode sms = new Store.SmsCode();
            sms.code = String.format("%06d", store.randomInt(1000000));
            sms.verifyToken = store.randomHex(24);
            sms.sentMillis = System.currentTimeMillis();
            store.smsCodes.put(phone, sms);
            System.out.println("SMS code for " + phone + ": " + sms.code);
            return new SmsCodeRespones(sms.verifyToken);
        });

        server.route("POST", "platform-user/login", r -> {
            LoginParams p = r.body(LoginParams.class);
            String phone = p.getPhone() == null ? "" : p.getPhone().trim();
            Store.SmsCode sms = store.smsCodes.get(phone);
            if (sms == null || p.getCode() == null || !sms.code.equals(p.getCode().trim())
                    || (p.getVerifyToken() != null && !p.getVerifyToken().isEmpty() && !sms.verifyToken.equals(p.getVerifyToken()))) {
                throw new BackendServer.HttpError(400, "验证码错误");
            }
            if (System.currentTimeMillis() - sms.sentMillis > CODE_VALID_MILLIS) {
                throw new BackendServer.HttpError(400, "验证码已过期");
            }
            store.smsCodes.remove(phone);
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                user = store.addUser(phone);
            }
            return userInfo(server, user, store.newToken(user));
        });

        server.route("POST", "platform-user/wx-login", r -> {
            WXLoginParams p = r.body(WXLoginParams.class);
            if (p.getOpenId() == null || p.getOpenId().isEmpty()) {
                throw new BackendServer.HttpError(400, "缺少openId");
            }
            Store.User user = null;
            for (Store.User u : store.users.values()) {
                if (p.getOpenId().equals(u.openId)) {
                    user = u;
                }
            }
            if (user == null) {
                user = store.addUser(null);
                user.openId = p.getOpenId();
                if (p.getNickname() != null) {
                    user.info.setNickname(p.getNickname());
                }
                user.info.setAvatar(p.getAvatar());
                user.info.setGender(p.getGender());
            }
            return userInfo(server, user, store.newToken(user));
        });

        server.route("PATCH", "platform-user/current", r -> {
            Store.User user = r.user();
            UserInfoBean p = r.body(UserInfoBean.class);
            UserInfoBean info = user.info;
            if (p.getAvatar() != null) info.setAvatar(p.getAvatar());
            if (p.getBirthday() != null) info.setBirthday(Store.normaliseTime(p.getBirthday()));
            if (p.getEmail() != null) info.setEmail(p.getEmail());
            if (p.getGender() != null) info.setGender(p.getGender());
            if (p.getLocation() != null) info.setLocation(p.getLocation());
            if (p.getNickname() != null) info.setNickname(p.getNickname());
            if (p.getRemark() != null) info.setRemark(p.getRemark());
            if (p.getUsername() != null) info.setUsername(p.getUsername());
            return userInfo(server, user, r.token());
        });

        server.route("GET", "setting/app-version", r -> version(store, r));
        server.route("GET", "app-version/{id}", r -> version(store, r));

        server.route("POST", "file", r -> {
            r.user();
            Multipart.Part part = Multipart.find(r.contentType, r.body, "file");
            if (part == null || part.data.length == 0) {
                throw new BackendServer.HttpError(400, "没有文件");
            }
            String ext = extension(part.filename);
            String url = "file/" + store.nextId("file") + "-" + store.randomHex(8) + ext;
            String type = URLConnection.guessContentTypeFromName(url);
            store.files.put(url, new Store.StoredFile(part.data, type == null ? "application/octet-stream" : type));
            return new UpLoadFileResult(url);
        });

        server.route("GET", "file/{name}", r -> {
            Store.StoredFile f = store.files.get("file/" + r.path("name"));
            if (f == null) {
                throw new BackendServer.HttpError(404, "文件不存在");
            }
            return new BackendServer.Raw(f.bytes, f.contentType);
        });

        server.route("PUT", "platform-user/sign", r -> {
            Store.User user = r.user();
            String today = Store.today();
            if (today.equals(user.lastSignDay)) {
                throw new BackendServer.HttpError(400, "今日已签到");
            }
            user.lastSignDay = today;
            store.addPoints(user, store.pointsPerSignIn, "签到");
            return BackendServer.ok(user.points, "签到成功,积分+" + store.pointsPerSignIn);
        });

        server.route("GET", "DogLicense/detail", r -> {
            Store.User user = r.user();
            if (user.dogLicenseStatus == null) {
                throw new BackendServer.HttpError(400, "尚未上传狗证");
            }
            return new DogLicenseDetailResult(user.dogLicenseId, user.id, user.dogLicenseUrl, user.dogLicenseStatus);
        });

        server.route("POST", "DogLicense", r -> {
            Store.User user = r.user();
            DogLicenseParams p = r.body(DogLicenseParams.class);
            if (p.getImgurl() == null || p.getImgurl().isEmpty()) {
                throw new BackendServer.HttpError(422, "请上传狗证照片");
            }
            if (user.dogLicenseStatus != null && user.dogLicenseStatus != -1) {
                throw new BackendServer.HttpError(409, "狗证已提交");
            }
            user.dogLicenseId = store.nextId("dogLicense");
            user.dogLicenseUrl = p.getImgurl();
            user.dogLicenseStatus = 0;
            return BackendServer.ok(user.dogLicenseId, "已提交,审核中");
        });
    }

    /** The stored profile as the app keeps it, with the token it called with. */
    static UserInfoBean userInfo(BackendServer server, Store.User user, String bearer) {
        UserInfoBean copy = server.gson.fromJson(server.gson.toJson(user.info), UserInfoBean.class);
        copy.setId(user.id);
        copy.setUserId(user.id);
        copy.setPhone(user.phone);
        copy.setBearer(bearer);
        return copy;
    }

    private static VersionResult version(Store store, BackendServer.Request r) {
        return new VersionResult(
                new VersionResult.IosBean(store.iosVersion, store.iosVersionName, r.fullUrl(store.iosUrl), 0),
                new VersionResult.AndroidBean(store.androidVersion, store.androidVersionName,
                        r.fullUrl(store.androidUrl), store.androidIsForce));
    }

    private static String extension(String filename) {
        if (filename == null) {
            return ".jpg";
        }
        int dot = filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot).toLowerCase();
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg";
    }

    /** The parts of a multipart/form-data body. */
    static final class Multipart {
        static final class Part {
            String filename;
            byte[] data;
        }

        static Part find(String contentType, byte[] body, String name) {
            if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) {
                return null;
            }
            String boundary = null;
            for (String piece : contentType.split(";")) {
                String t = piece.trim();
                if (t.toLowerCase().startsWith("boundary=")) {
                    boundary = t.substring(9).replace("\"", "");
                }
            }
            if (boundary == null) {
                return null;
            }
            // ISO-8859-1 maps each byte to one char, so positions in the text are positions in the bytes.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            int pos = text.indexOf(delimiter);
            while (pos >= 0) {
                int start = pos + delimiter.length();
                if (text.startsWith("--", start)) {
                    break;
                }
                int headersStart = text.indexOf("\r\n", start) + 2;
                int headersEnd = text.indexOf("\r\n\r\n", headersStart);
                int next = text.indexOf("\r\n" + delimiter, headersEnd);
                if (headersStart < 2 || headersEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                String disposition = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-disposition:")) {
                        disposition = line;
                    }
                }
                if (disposition != null && name.equals(attribute(disposition, "name"))) {
                    Part part = new Part();
                    part.filename = attribute(disposition, "filename");
                    int dataStart = headersEnd + 4;
                    part.data = new byte[next - dataStart];
                    System.arraycopy(body, dataStart, part.data, 0, part.data.length);
                    return part;
                }
                pos = next + 2;
            }
            return null;
        }

        private static String attribute(String header, String key) {
            for (String piece : header.split(";")) {
                String t = piece.trim();
                if (t.startsWith(key + "=")) {
                    return t.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }
    }
}
