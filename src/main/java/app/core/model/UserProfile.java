/*
 * Holds the logged-in user's details. Every field is final, so a changed profile means building a
 * new object. Because it is Serializable, it can be passed whole, for example as an Intent extra.
 */
package app.core.model;

import java.io.Serializable;

/**
 * The logged-in user: id, name, e-mail and phone as the login answer gives them.
 */
public class UserProfile implements Serializable {
    private final String id;
    private final String name;
    private final String email;
    private final String phone;

    public UserProfile(String id, String name, String email, String phone) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
