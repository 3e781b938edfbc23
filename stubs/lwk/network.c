/* Stand-in (see lwk.h): networks, their policy assets and the names of their default servers. */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char *POLICY[] = {
    "6f0279e9ed041c3d710a9f57d0c02928416460c4b722ae3457a11eec381c526d",
    "144c654344aa716d6f3abcc1ca90e5641e4e2a7f633bc09fe3baf64585819a49",
    "5ac9f65c0efcc4775e0baec4ec03abdde22473cd3cf33c0419ca290e0751b225",
};
static const char *NAME[] = { "liquid-mainnet", "liquid-testnet", "liquid-regtest" };

Network *network_new(int kind, const char *policy_hex) {
    Network *n = xcalloc(1, sizeof *n);
    n->kind = kind;
    snprintf(n->policy, sizeof n->policy, "%s", policy_hex ? policy_hex : POLICY[kind]);
    return n;
}
const char *network_electrum_url(const Network *n) { return xprintf("%s.standin:50002", NAME[n->kind]); }
const char *network_esplora_url(const Network *n) { return xprintf("https://%s.standin/api", NAME[n->kind]); }

EXPORT Network *uniffi_lwk_fn_constructor_network_mainnet(RustCallStatus *st) { (void)st; return network_new(NET_MAINNET, NULL); }
EXPORT Network *uniffi_lwk_fn_constructor_network_testnet(RustCallStatus *st) { (void)st; return network_new(NET_TESTNET, NULL); }
EXPORT Network *uniffi_lwk_fn_constructor_network_regtest_default(RustCallStatus *st) { (void)st; return network_new(NET_REGTEST, NULL); }
EXPORT Network *uniffi_lwk_fn_constructor_network_regtest(RustBuffer asset, RustCallStatus *st) {
    char *s = rb_cstr(asset);
    uint8_t *b;
    size_t n;
    if (strlen(s) != 64 || !hex_to(s, &b, &n)) FAIL(st, "invalid policy asset '%s': expected 64 hex digits", s);
    for (char *c = s; *c; c++) if (*c >= 'A' && *c <= 'F') *c = (char)(*c + 32);
    return network_new(NET_REGTEST, s);
}
EXPORT Network *uniffi_lwk_fn_clone_network(Network *n, RustCallStatus *st) { (void)st; return n; }
EXPORT void uniffi_lwk_fn_free_network(Network *n, RustCallStatus *st) { (void)n; (void)st; }
EXPORT int8_t uniffi_lwk_fn_method_network_is_mainnet(Network *n, RustCallStatus *st) { (void)st; return n->kind == NET_MAINNET; }
EXPORT RustBuffer uniffi_lwk_fn_method_network_policy_asset(Network *n, RustCallStatus *st) { (void)st; return rb_str(n->policy); }
EXPORT void *uniffi_lwk_fn_method_network_tx_builder(Network *n, RustCallStatus *st) { (void)st; return txbuilder_new(n); }
EXPORT Client *uniffi_lwk_fn_method_network_default_electrum_client(Network *n, RustCallStatus *st) {
    (void)st;
    return client_new(network_electrum_url(n), 0, n);
}
EXPORT Client *uniffi_lwk_fn_method_network_default_esplora_client(Network *n, RustCallStatus *st) {
    (void)st;
    return client_new(network_esplora_url(n), 1, n);
}
EXPORT RustBuffer uniffi_lwk_fn_method_network_uniffi_trait_display(Network *n, RustCallStatus *st) {
    (void)st;
    if (n->kind == NET_REGTEST) return rb_str(xprintf("%s(%s)", NAME[n->kind], n->policy));
    return rb_str(NAME[n->kind]);
}
