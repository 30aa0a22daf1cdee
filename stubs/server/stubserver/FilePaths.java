/*
 * Stand-in for the app's server: serves uploaded files back (GET .../files/NAME), as kept by State.
 */
package stubserver;

final class FilePaths {
    private FilePaths() {
    }

    static void register(StubServer s) {
        s.on("files/", FilePaths::file);
    }

    private static Reply file(Call c) {
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        byte[] bytes = c.state.uploads.get(name);
        if (bytes == null) {
            return Reply.notFound(c.path);
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String type = ext.equals("jpg") ? "image/jpeg" : ext.equals("bin") ? "application/octet-stream" : "image/" + ext;
        return Reply.file(type, bytes);
    }
}
