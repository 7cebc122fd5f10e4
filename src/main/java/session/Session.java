package session;

/**
 * Type of LoginActivity's session field, which nothing reads or writes; it has no members.
 */
public class Session {
}
