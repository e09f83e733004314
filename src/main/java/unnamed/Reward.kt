package unnamed

/**
 * Reward granted to the user, given by its type and amount.
 */
data class Reward(val type: String, val amount: Int)
