package app.model;

import androidx.room.Embedded;
import androidx.room.Relation;

import model.AssistantRef;
import model.User;

import java.util.List;

/**
 * A stored user with the PPs (doctors) of an assistant.
 */
public class UserSession {
    @Embedded
    public User user;

    @Relation(parentColumn = "phone", entityColumn = "user_id")
    public List<AssistantRef> ppItems;
}
