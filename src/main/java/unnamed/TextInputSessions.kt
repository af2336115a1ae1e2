/*
 * Starts a text input session for an attached node. If the node's locals hold no value for
 * sessionKey, the key goes to owner.F through dispatchSession, which, being typed Nothing, never
 * returns normally; otherwise ji.v() runs.
 */
package unnamed

abstract class TextInputSessions
{
    companion object
    {
        @JvmStatic
        suspend fun establishTextInputSession(node: go0, key: k7)
        {
            require(node.e.r) { "establishTextInputSession called from an unattached node" }
            val owner = m42.O(node)
            val locals = m42.N(node).D as j81
            if (wi0.Y(locals, sessionKey) == null)
            {
                dispatchSession(owner, key)
            } else
            ji.v()
        }

        @JvmStatic
        suspend fun dispatchSession(owner: a5, key: k7): Nothing
        {
            owner.F(key)
        }

        @JvmField
        val sessionKey = s20(tq.x, 1.toByte())
    }
}
