package app.settings

/**
 * One endpoint override: its key in the `cairn_endpoint_overrides` store, its label and the
 * default the app uses without it. The order is that of [EndpointOverrides]' readers.
 */
enum class SettingsKey(val storeKey: String, val label: String, val defaultValue: String) {
    MEMPOOL("mempool", "mempool.space", "https://mempool.space/api/"),
    ESPLORA("esplora", "Esplora", "https://mempool.space/api/"),
    BRK("brk", "BRK", "https://backend.example/api/app/"),
    ONE_ML("oneml", "1ML", "https://1ml.com/"),
    AMBOSS("amboss", "Amboss", "https://amboss.space/api/"),
    FRED("fred", "FRED", "https://api.stlouisfed.org/fred/"),
    API_NINJAS("api_ninjas", "API Ninjas", "https://api.api-ninjas.com/v1/"),
}
