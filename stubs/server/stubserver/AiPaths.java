/*
 * Stand-in for the app's server: the AI chat path v1/user/createName (JSON body {characterId,
 * userName}). It keeps the name the user chose for the character and answers with the character's
 * first chat message, which is also kept in that chat's history.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;

final class AiPaths {
    private AiPaths() {
    }

    static void register(StubServer s) {
        s.on("v1/user/createName", AiPaths::createName);
    }

    /** AIUserCreateEntity {msg, type (1 = text), ts, self (0 = from the character), uId, favorability}. */
    private static Reply createName(Call c) {
        State.Account a = c.account();
        if (a == null) {
            return Reply.loggedOut();
        }
        String characterId = c.field("characterId");
        String userName = c.field("userName").trim();
        if (characterId.isEmpty() || userName.isEmpty()) {
            return Reply.error(-1, "Please enter a name");
        }
        String chat = a.userNO + "/" + characterId;
        c.state.aiNames.put(chat, userName);
        JsonObject message = Reply.obj("msg", "Nice to meet you, " + userName + "!", "type", 1,
            "ts", System.currentTimeMillis(), "self", 0, "uId", "m" + (c.state.nextId++),
            "favorability", c.state.favorability.getOrDefault(chat, 0));
        c.state.aiMessages.computeIfAbsent(chat, k -> new ArrayList<>()).add(message);
        return Reply.ok(message);
    }
}
