package app.service.listeners;

import java.io.Serializable;

/**
 * A nearby endpoint: found by discovery or met through a connection. Travels between the service
 * and the discovery screen as an intent extra.
 */
public class Endpoint implements Serializable {

    public final String id;
    public final String name;

    public Endpoint(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
