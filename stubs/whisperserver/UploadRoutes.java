// Stand-in for the app's own API server (part of the local whisperserver): the base64 image
// uploads of SneakerService (avatar, report pictures). Images are kept in memory and served by GET.
package whisperserver;

import com.google.gson.JsonObject;

import java.util.Base64;

public final class UploadRoutes {
    static final int MAX_IMAGE_BYTES = 10 * 1024 * 1024;

    private UploadRoutes() {
    }

    public static void register(WhisperServer server) {
        server.route("sneaker/auth/upload/base64/image.do", UploadRoutes::uploadAvatar);
        server.route("sneaker/auth/upload/image.do", UploadRoutes::uploadImage);
    }

    /** UploadImageRequest {base64, format} -> UploadAvatarResp {avatarUrl}; also becomes the user's profileUrl. */
    static Object uploadAvatar(JsonObject body, Session ctx) {
        ServerState.User user = ctx.user();
        Image image = decode(ctx);
        String path = "avatars/" + user.uid + "_" + ctx.state().randomHex(4) + "." + image.ext;
        ctx.state().putFile(path, image.data, image.contentType);
        ctx.state().setAvatar(user, path);
        user.profileUrl = ctx.server().fileUrl(path);
        JsonObject resp = new JsonObject();
        resp.addProperty("avatarUrl", user.profileUrl);
        return resp;
    }

    /** UploadImageRequest {base64, format} -> UploadImageResp {imageUrl}. */
    static Object uploadImage(JsonObject body, Session ctx) {
        Image image = decode(ctx);
        String path = "images/" + ctx.uid() + "_" + ctx.state().randomHex(8) + "." + image.ext;
        ctx.state().putFile(path, image.data, image.contentType);
        JsonObject resp = new JsonObject();
        resp.addProperty("imageUrl", ctx.server().fileUrl(path));
        return resp;
    }

    static final class Image {
        final byte[] data;
        final String ext;
        final String contentType;

        Image(byte[] data, String ext, String contentType) {
            this.data = data;
            this.ext = ext;
            this.contentType = contentType;
        }
    }

    /**
     * Decodes the request's base64 field (line breaks and a "data:...;base64," prefix allowed).
     * The type comes from the bytes themselves, since the app's format field is the text after a
     * dot in the picked file's path.
     */
    static Image decode(Session ctx) {
        String b64 = ctx.requireString("base64");
        int comma = b64.indexOf(',');
        if (b64.startsWith("data:") && comma > 0) {
            b64 = b64.substring(comma + 1);
        }
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new ApiError(ApiError.BAD_IMAGE, "The image data is not valid base64");
        }
        if (data.length > MAX_IMAGE_BYTES) {
            throw new ApiError(ApiError.BAD_IMAGE, "The image is larger than 10 MB");
        }
        if (startsWith(data, 0, 0x89, 'P', 'N', 'G')) {
            return new Image(data, "png", "image/png");
        }
        if (startsWith(data, 0, 0xFF, 0xD8, 0xFF)) {
            return new Image(data, "jpg", "image/jpeg");
        }
        if (startsWith(data, 0, 'G', 'I', 'F', '8')) {
            return new Image(data, "gif", "image/gif");
        }
        if (startsWith(data, 0, 'R', 'I', 'F', 'F') && startsWith(data, 8, 'W', 'E', 'B', 'P')) {
            return new Image(data, "webp", "image/webp");
        }
        if (startsWith(data, 0, 'B', 'M')) {
            return new Image(data, "bmp", "image/bmp");
        }
        if (startsWith(data, 4, 'f', 't', 'y', 'p')
                && (startsWith(data, 8, 'h', 'e', 'i', 'c') || startsWith(data, 8, 'h', 'e', 'i', 'x')
                || startsWith(data, 8, 'm', 'i', 'f', '1'))) {
            return new Image(data, "heic", "image/heic");
        }
        throw new ApiError(ApiError.BAD_IMAGE, "Unsupported image format");
    }

    private static boolean startsWith(byte[] data, int offset, int... magic) {
        if (data.length < offset + magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            if ((data[offset + i] & 0xFF) != magic[i]) {
                return false;
            }
        }
        return true;
    }
}
