/* Stand-in (see lwk.h): LwkTestEnv, a fresh regtest chain (its own ledger, named by a unique host)
 * with a faucet. The faucet's coins are the ledger's outputs to its scripts; a first coinbase
 * gives it 21,000,000 BTC of the policy asset, confirmed at height 1. */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct Env {
    Ledger *l;
    char *host;
    Network *net;
    uint32_t naddr;
} Env;

static void faucet_script(const Env *e, uint32_t i, Bytes *out) {
    uint8_t h[32], v[4] = { i >> 24, i >> 16, i >> 8, i };
    tagged_hash("faucet-script", e->host, strlen(e->host), v, 4, NULL, 0, h);
    *out = bytes_copy("\x00\x14", 2);
    out->b = realloc(out->b, 22);
    memcpy(out->b + 2, h, 20);
    out->n = 22;
}
static void faucet_blinding_priv(const Env *e, uint32_t i, uint8_t priv[32]) {
    uint8_t v[4] = { i >> 24, i >> 16, i >> 8, i };
    tagged_hash("faucet-blinding", e->host, strlen(e->host), v, 4, NULL, 0, priv);
}
static int faucet_owns(const Env *e, const Bytes *s) {
    for (uint32_t i = 0; i <= e->naddr; i++) {
        Bytes f;
        faucet_script(e, i, &f);
        int eq = bytes_eq(&f, s);
        free(f.b);
        if (eq) return 1;
    }
    return 0;
}

static void add_output(Tx *t, const Bytes *script, const uint8_t asset[32], uint64_t value, const uint8_t *bpub) {
    TxOut *o = tx_add_out(t);
    o->script = bytes_copy(script->b, script->n);
    memcpy(o->asset, asset, 32);
    o->value = value;
    if (bpub) {
        o->blinded = 1;
        memcpy(o->bpub, bpub, 33);
        random_bytes(o->nonce, 32);
    }
}

static uint64_t select_coins(Env *e, Tx *t, const uint8_t asset[32], uint64_t need) {
    uint64_t got = 0;
    for (int i = 0; i < e->l->ntx && got < need; i++) {
        const LedgerTx *lt = &e->l->txs[i];
        for (int j = 0; j < lt->tx->nout && got < need; j++) {
            const TxOut *o = &lt->tx->out[j];
            if (memcmp(o->asset, asset, 32) || !o->value || !faucet_owns(e, &o->script) || ledger_spent(e->l, lt->txid, (uint32_t)j)) continue;
            int dup = 0;
            for (int k = 0; k < t->nin; k++) dup |= t->in[k].vout == (uint32_t)j && !memcmp(t->in[k].txid, lt->txid, 32);
            if (dup) continue;
            TxIn *in = tx_add_in(t);
            memcpy(in->txid, lt->txid, 32);
            in->vout = (uint32_t)j;
            got += o->value;
        }
    }
    return got;
}

static int finish(Env *e, Tx *t, const uint64_t *change, const uint8_t (*change_asset)[32], int nchange,
                  uint8_t txid[32], char *err, size_t errlen) {
    Bytes own;
    faucet_script(e, 0, &own);
    for (int i = 0; i < nchange; i++)
        if (change[i]) add_output(t, &own, change_asset[i], change[i], NULL);
    Bytes fee = { 0, NULL };
    add_output(t, &fee, e->l->policy, 0, NULL);
    for (int i = 0; i < t->nin; i++) { t->in[i].nwit = 1; t->in[i].wit[0] = bytes_copy(e->l->policy, 32); }
    W w = {0};
    tx_write(t, &w, 1);
    uint64_t f = (w.len + 9) / 10;
    free(w.d);
    TxOut *pc = NULL;
    for (int i = 0; i < t->nout; i++)
        if (t->out[i].script.n && bytes_eq(&t->out[i].script, &own) && !memcmp(t->out[i].asset, e->l->policy, 32)) pc = &t->out[i];
    if (!pc || pc->value < f) { snprintf(err, errlen, "faucet has too little to pay the fee of %llu", (unsigned long long)f); return 0; }
    pc->value -= f;
    t->out[t->nout - 1].value = f;
    uint8_t sighash[32];
    tx_txid(t, sighash);
    for (int i = 0; i < t->nin; i++) tagged_hash("faucet-sig", e->host, strlen(e->host), sighash, 32, NULL, 0, t->in[i].wit[0].b);
    if (!ledger_broadcast(e->l, t, err, errlen)) return 0;
    tx_txid(t, txid);
    return 1;
}

/* ---- LwkTestEnv ---- */
EXPORT Env *uniffi_lwk_fn_constructor_lwktestenv_new(RustCallStatus *st) {
    static int count;
    uint8_t *p;
    size_t n;
    (void)st;
    Env *e = xcalloc(1, sizeof *e);
    e->net = network_new(NET_REGTEST, NULL);
    e->host = xprintf("lwk-env-%d.standin", ++count);
    e->l = ledger_get(e->host);
    if (hex_to(e->net->policy, &p, &n) && n == 32) memcpy(e->l->policy, p, 32);
    Tx *cb = tx_new();
    Bytes own;
    faucet_script(e, 0, &own);
    add_output(cb, &own, e->l->policy, 2100000000000000ULL, NULL);
    ledger_coinbase(e->l, cb);
    ledger_generate(e->l, 1);
    return e;
}
EXPORT Env *uniffi_lwk_fn_clone_lwktestenv(Env *e, RustCallStatus *st) { (void)st; return e; }
EXPORT void uniffi_lwk_fn_free_lwktestenv(Env *e, RustCallStatus *st) { (void)e; (void)st; }
EXPORT RustBuffer uniffi_lwk_fn_method_lwktestenv_electrum_url(Env *e, RustCallStatus *st) { (void)st; return rb_str(xprintf("tcp://%s:50001", e->host)); }
EXPORT RustBuffer uniffi_lwk_fn_method_lwktestenv_esplora_url(Env *e, RustCallStatus *st) { (void)st; return rb_str(xprintf("http://%s:3000", e->host)); }
EXPORT RustBuffer uniffi_lwk_fn_method_lwktestenv_waterfalls_url(Env *e, RustCallStatus *st) { (void)st; return rb_str(xprintf("http://%s:3102", e->host)); }
EXPORT uint64_t uniffi_lwk_fn_method_lwktestenv_height(Env *e, RustCallStatus *st) { (void)st; return e->l->height; }
EXPORT void uniffi_lwk_fn_method_lwktestenv_generate(Env *e, uint32_t blocks, RustCallStatus *st) { (void)st; ledger_generate(e->l, blocks); }

EXPORT Address *uniffi_lwk_fn_method_lwktestenv_get_new_address(Env *e, RustCallStatus *st) {
    uint8_t priv[32];
    (void)st;
    Address *a = xcalloc(1, sizeof *a);
    e->naddr++;
    faucet_script(e, e->naddr, &a->script);
    faucet_blinding_priv(e, e->naddr, priv);
    blinding_pub(priv, a->bpub);
    a->blinded = 1;
    a->net = NET_REGTEST;
    return a;
}

EXPORT Txid *uniffi_lwk_fn_method_lwktestenv_send_to_address(Env *e, Address *a, uint64_t sats, RustBuffer asset_opt, RustCallStatus *st) {
    R r = r_of(asset_opt);
    char *ah = r_u8(&r) ? r_str(&r) : NULL, err[512];
    uint8_t asset[32], *b, txid[32];
    size_t n;
    memcpy(asset, e->l->policy, 32);
    if (ah) {
        if (strlen(ah) != 64 || !hex_to(ah, &b, &n)) FAIL(st, "invalid asset '%s': expected 64 hex digits", ah);
        memcpy(asset, b, 32);
    }
    if (!sats) FAIL(st, "cannot send 0 satoshi");
    int policy = !memcmp(asset, e->l->policy, 32);
    uint8_t ca[2][32];
    uint64_t cv[2];
    Tx *t = tx_new();
    uint64_t got = select_coins(e, t, asset, policy ? sats + 1000 : sats);
    if (got < (policy ? sats + 1000 : sats))
        FAIL(st, "faucet has only %llu of asset %s, %llu asked", (unsigned long long)got, ah ? ah : e->net->policy, (unsigned long long)sats);
    add_output(t, &a->script, asset, sats, a->blinded ? a->bpub : NULL);
    memcpy(ca[0], e->l->policy, 32);
    memcpy(ca[1], asset, 32);
    cv[0] = policy ? got - sats : select_coins(e, t, e->l->policy, 1000);
    cv[1] = got - sats;
    if (!finish(e, t, cv, (const uint8_t (*)[32])ca, policy ? 1 : 2, txid, err, sizeof err)) FAIL(st, "%s", err);
    return txid_new(txid);
}

EXPORT RustBuffer uniffi_lwk_fn_method_lwktestenv_issue_asset(Env *e, uint64_t sats, RustCallStatus *st) {
    char err[512];
    uint8_t txid[32], asset[32], token[32];
    RustBuffer none = {0};
    if (!sats) { set_err(st, "cannot issue 0 satoshi of an asset"); return none; }
    Tx *t = tx_new();
    uint64_t got = select_coins(e, t, e->l->policy, 1000);
    if (got < 1000) { set_err(st, "faucet has too little to pay an issuance fee"); return none; }
    TxIn *in = &t->in[0];
    in->issuance = 1;
    in->issue_amount = sats;
    in->token_amount = 1;
    issuance_entropy(in->txid, in->vout, NULL, in->entropy);
    issuance_asset(in->entropy, asset);
    issuance_token(in->entropy, token);
    Bytes own;
    faucet_script(e, 0, &own);
    add_output(t, &own, asset, sats, NULL);
    add_output(t, &own, token, 1, NULL);
    uint64_t cv = got;
    if (!finish(e, t, &cv, (const uint8_t (*)[32])&e->l->policy, 1, txid, err, sizeof err)) { set_err(st, "%s", err); return none; }
    char *h = hex_of(asset, 32);
    RustBuffer b = rb_str(h);
    free(h);
    return b;
}
