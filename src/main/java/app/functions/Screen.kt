package app.functions

/** The bottom tabs, in bar order, with the route each one opens. */
enum class Screen(val route: String, val label: String) {
    Today("today", "Today"),
    Network("network", "Network"),
    Cycle("cycle", "Cycle"),
    Stack("stack", "Stack"),
    More("more", "More"),
}
