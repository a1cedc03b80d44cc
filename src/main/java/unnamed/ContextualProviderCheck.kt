package unnamed

/**
 * The Json configuration check of a contextual serializer provider (kotlinx.serialization's
 * module validation): contextual providers are accepted as they are, whatever the configuration.
 */
object ContextualProviderCheck {
    @JvmStatic
    fun check(provider: Any) {
        // A contextual provider resolves its serializer only when used, so there is nothing to
        // validate up front.
    }
}
