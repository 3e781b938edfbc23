/* Stand-in (see lwk.h): Boltz swaps and the Lightning network, in this process's memory.
 * The swap service issues the invoices of reverse swaps and watches the ledger of the session's
 * client: a submarine swap's lockup that pays one of its invoices funds that reverse swap's
 * lockup, whose claim shows the preimage that settles the payment. Lockups, claims and refunds are
 * transactions on the ledger. There is no Bitcoin chain: the service's Bitcoin payout of a chain
 * swap L-BTC -> BTC is a record, and a Bitcoin lockup (BTC -> L-BTC) can never be seen.
 * Invoices: bech32 of (payment hash, description) with network and amount in the prefix. Swap keys
 * and (unless random) preimages derive from the session's mnemonic and an index; the service keeps
 * the swaps per mnemonic. Webhooks are kept with their swap; no URL is called. */
#define _GNU_SOURCE
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <time.h>

/* ---- bech32 (invoices, Bitcoin addresses) ---- */
static const char B32[] = "qpzry9x8gf2tvdw0s3jn54khce6mua7l";
#define BECH32M 0x2bc830a3u

static uint32_t polymod(const char *hrp, const uint8_t *d, size_t n) {
    static const uint32_t G[5] = { 0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3 };
    uint32_t c = 1;
    size_t h = strlen(hrp);
    for (size_t i = 0; i < 2 * h + 1 + n; i++) {
        uint8_t v = i < h ? (uint8_t)hrp[i] >> 5 : i == h ? 0 : i <= 2 * h ? hrp[i - h - 1] & 31 : d[i - 2 * h - 1];
        uint8_t top = (uint8_t)(c >> 25);
        c = (c & 0x1ffffff) << 5 ^ v;
        for (int k = 0; k < 5; k++) if (top >> k & 1) c ^= G[k];
    }
    return c;
}
static int regroup(const uint8_t *in, size_t n, int from, int to, W *out) {
    uint32_t acc = 0;
    int bits = 0;
    for (size_t i = 0; i < n; i++)
        for (acc = acc << from | in[i], bits += from; bits >= to; bits -= to) w_u8(out, acc >> (bits - to) & ((1u << to) - 1));
    if (to == 5 && bits) w_u8(out, acc << (5 - bits) & 31);
    return to == 5 || (bits < 5 && !(acc & ((1u << bits) - 1)));
}
static char *b32_encode(const char *hrp, int first, const uint8_t *bytes, size_t n, uint32_t spec) {
    W d = {0};
    if (first >= 0) w_u8(&d, (uint8_t)first);
    regroup(bytes, n, 8, 5, &d);
    w_raw(&d, "\0\0\0\0\0\0", 6);
    uint32_t mod = polymod(hrp, d.d, d.len) ^ spec;
    for (int i = 0; i < 6; i++) d.d[d.len - 6 + i] = mod >> (5 * (5 - i)) & 31;
    char *s = xcalloc(strlen(hrp) + d.len + 2, 1), *o = s + sprintf(s, "%s1", hrp);
    for (size_t i = 0; i < d.len; i++) *o++ = B32[d.d[i]];
    free(d.d);
    return s;
}
static uint32_t b32_decode(const char *in, char **hrp, W *d) {
    char *s = xstrdup(in), *sep;
    for (char *c = s; *c; c++) *c = (char)tolower((unsigned char)*c);
    if (!(sep = strrchr(s, '1')) || sep == s || strlen(sep + 1) < 6) return 0;
    *sep = 0;
    for (char *c = sep + 1; *c; c++) {
        const char *p = strchr(B32, *c);
        if (!p) return 0;
        w_u8(d, (uint8_t)(p - B32));
    }
    uint32_t mod = polymod(s, d->d, d->len);
    d->len -= 6;
    *hrp = s;
    return mod == 1 || mod == BECH32M ? mod : 0;
}

/* ---- JSON: written plainly, read back by key (only values without escapes are read) ---- */
static void wf(W *w, const char *fmt, ...) __attribute__((format(printf, 2, 3)));
static void wf(W *w, const char *fmt, ...) {
    va_list ap;
    va_start(ap, fmt);
    char *s = NULL;
    int n = vasprintf(&s, fmt, ap);
    va_end(ap);
    w_raw(w, s, (size_t)n);
    free(s);
}
static void wq(W *w, const char *key, const char *s) {
    if (key) wf(w, ",\"%s\":", key);
    w_u8(w, '"');
    for (const unsigned char *c = (const unsigned char *)s; *c; c++)
        if (*c == '"' || *c == '\\') wf(w, "\\%c", *c);
        else if (*c < 0x20) wf(w, "\\u%04x", *c);
        else w_u8(w, *c);
    w_u8(w, '"');
}
static char *wz(W *w) { w_u8(w, 0); return (char *)w->d; }
static const char *jfind(const char *js, const char *key) {
    int depth = 0;
    for (const char *p = js; *p; p++) {
        if (*p == '"') {
            const char *e = p + 1;
            while (*e && *e != '"') e += *e == '\\' && e[1] ? 2 : 1;
            if (!*e) return NULL;
            if (depth == 1 && e[1] == ':' && (size_t)(e - p - 1) == strlen(key) && !memcmp(p + 1, key, strlen(key))) return e + 2;
            p = e;
        } else if (*p == '{' || *p == '[') depth++;
        else if (*p == '}' || *p == ']') depth--;
    }
    return NULL;
}
static char *jstr(const char *js, const char *key) {
    const char *p = jfind(js, key);
    if (!p || *p != '"') return NULL;
    return strndup(p + 1, strcspn(p + 1, "\"\\"));
}

/* ---- plain objects ---- */
typedef struct WebHook { char *url; int n; char **status; } WebHook;
typedef struct Invoice { char *text; int net; uint64_t amount; uint8_t hash[32]; char *description; } Invoice;
typedef struct BitcoinAddress { char *text; } BitcoinAddress;

static const char *NET_NAME[] = { "liquid", "liquid-testnet", "liquid-regtest" };
static const char *BTC_NET[] = { "bc", "tb", "bcrt" };

static char *invoice_encode(int net, uint64_t amount, const uint8_t hash[32], const char *description) {
    W p = {0};
    w_raw(&p, hash, 32);
    w_str(&p, description);
    char *hrp = xprintf("ln%s%llun", BTC_NET[net], (unsigned long long)amount * 10);
    char *s = b32_encode(hrp, -1, p.d, p.len, 1);
    free(hrp);
    free(p.d);
    return s;
}
static Invoice *invoice_parse(const char *s, char *err, size_t errlen) {
    char *hrp, *end;
    W d = {0}, p = {0};
    int net = -1;
    if (b32_decode(s, &hrp, &d) != 1) { snprintf(err, errlen, "invalid invoice '%s': not bech32 or checksum mismatch", s); return NULL; }
    for (int i = 2; i >= 0 && !strncmp(hrp, "ln", 2); i--)
        if (!strncmp(hrp + 2, BTC_NET[i], strlen(BTC_NET[i]))) { net = i; break; }
    const char *a = net < 0 ? "" : hrp + 2 + strlen(BTC_NET[net]);
    unsigned long long nano = strtoull(a, &end, 10);
    if (net < 0 || !isdigit((unsigned char)*a) || strcmp(end, "n") || !nano || nano % 10) {
        snprintf(err, errlen, "invalid invoice '%s': prefix '%s' is not a lightning invoice with an amount in sats", s, hrp);
        return NULL;
    }
    Invoice *v = xcalloc(1, sizeof *v);
    int ok = regroup(d.d, d.len, 5, 8, &p);
    R r = r_mem(p.d, ok ? p.len : 0);
    r_raw(&r, v->hash, 32);
    v->description = r_str(&r);
    if (r.bad || r.pos != r.len) { snprintf(err, errlen, "invalid invoice '%s': malformed data", s); return NULL; }
    v->text = xstrdup(s);
    v->net = net;
    v->amount = nano / 10;
    return v;
}

/* ---- the service ---- */
enum { K_REVERSE = 1, K_SUBMARINE, K_L2B, K_B2L };
static const char *KIND[] = { "", "reverse", "submarine", "chain-lbtc-btc", "chain-btc-lbtc" };
enum { PS_CONTINUE = 1, PS_SUCCESS, PS_FAILED };
enum { LOG_DEBUG = 1, LOG_INFO, LOG_WARN };

typedef struct { const char *from, *to; uint32_t bps; uint64_t min, max; } Pair;
static const Pair PAIRS[] = {
    { "", "", 0, 0, 0 },
    { "BTC", "L-BTC", 25, 1000, 25000000 },
    { "L-BTC", "BTC", 10, 1000, 25000000 },
    { "L-BTC", "BTC", 10, 25000, 25000000 },
    { "BTC", "L-BTC", 10, 25000, 25000000 },
};
static uint64_t liquid_fee(int nin, int nconf, int nexpl) { return (100 * (20 + 70 * nin + 1150 * nconf + 45 * nexpl) + 999) / 1000; }
static uint64_t bitcoin_fee(int nout) { return 2 * (81 + 43 * (uint64_t)nout); }
static uint64_t network_fee(int kind) {
    return kind == K_REVERSE ? liquid_fee(1, 1, 1) + liquid_fee(1, 1, 0)
         : kind == K_SUBMARINE ? liquid_fee(1, 0, 1)
         : kind == K_L2B ? liquid_fee(1, 0, 1) + bitcoin_fee(2) + bitcoin_fee(1)
         : bitcoin_fee(1) + liquid_fee(1, 1, 1) + liquid_fee(1, 1, 0);
}

typedef struct Swap {
    char id[13]; int kind, net;
    uint8_t owner[32];
    uint32_t index; uint8_t pub[33];
    Ledger *ledger;
    uint64_t amount, boltz_fee, network_fee, expected;
    uint8_t hash[32], preimage[32];
    char *invoice, *description;
    uint8_t skey[32], spub[33];
    uint32_t timeout;
    Bytes script; uint8_t bpub[33]; char *lockup_address;
    char *btc_address;
    const char *status;
    int has_lock; uint8_t lock_txid[32]; uint32_t lock_vout;
    struct Swap *peer;
    WebHook *webhook; char *referral;
} Swap;

static Swap **swaps;
static int nswaps;
static uint8_t service_secret[32];

static void key_pub(const uint8_t key[32], uint8_t pub[33]) {
    tagged_hash("boltz-pub", key, 32, NULL, 0, NULL, 0, pub + 1);
    pub[0] = 0x02 | (pub[32] & 1);
}
static int state_of(const Swap *sw) {
    const char *s = sw->status;
    if (!strcmp(s, "invoice.settled") || !strcmp(s, "transaction.claimed")) return PS_SUCCESS;
    if (strstr("transaction.lockupFailed invoice.failedToPay transaction.refunded", s)) return PS_FAILED;
    return PS_CONTINUE;
}
static const TxIn *spender(Ledger *l, const uint8_t txid[32], uint32_t vout) {
    for (int i = 0; i < l->ntx; i++)
        for (int j = 0; j < l->txs[i].tx->nin; j++)
            if (l->txs[i].tx->in[j].vout == vout && !memcmp(l->txs[i].tx->in[j].txid, txid, 32)) return &l->txs[i].tx->in[j];
    return NULL;
}
static int lockup_seen(Swap *sw, const TxOut **out) {
    Ledger *l = sw->ledger;
    for (int i = 0; i < l->ntx && !sw->has_lock; i++)
        for (int j = 0; j < l->txs[i].tx->nout && !sw->has_lock; j++)
            if (bytes_eq(&l->txs[i].tx->out[j].script, &sw->script)) {
                memcpy(sw->lock_txid, l->txs[i].txid, 32);
                sw->lock_vout = (uint32_t)j;
                sw->has_lock = 1;
            }
    *out = sw->has_lock ? ledger_output(l, sw->lock_txid, sw->lock_vout) : NULL;
    return *out && (*out)->value >= sw->expected && !memcmp((*out)->asset, l->policy, 32);
}
static Tx *lockup_tx(const Swap *sw) {
    Tx *t = tx_new();
    TxIn *in = tx_add_in(t);
    memcpy(in->txid, sw->lock_txid, 32);
    in->vout = sw->lock_vout;
    return t;
}
static void out_to(Tx *t, const Bytes *script, const uint8_t asset[32], uint64_t value, const uint8_t *bpub) {
    TxOut *o = tx_add_out(t);
    o->script = bytes_copy(script ? script->b : NULL, script ? script->n : 0);
    memcpy(o->asset, asset, 32);
    o->value = value;
    if ((o->blinded = bpub != NULL)) { memcpy(o->bpub, bpub, 33); random_bytes(o->nonce, 32); }
}
static Bytes treasury(Ledger *l) {
    uint8_t s[34] = { 0x00, 0x14 };
    tagged_hash("boltz-treasury", service_secret, 32, l->name, strlen(l->name), NULL, 0, s + 2);
    return bytes_copy(s, 22);
}
static int sign_send(Swap *sw, Tx *t, const uint8_t key[32], const uint8_t *preimage, uint8_t txid[32], char *err, size_t errlen) {
    uint8_t h[32], sig[32];
    tx_txid(t, h);
    tagged_hash("boltz-sig", key, 32, h, 32, NULL, 0, sig);
    t->in[0].wit[t->in[0].nwit++] = bytes_copy(sig, 32);
    if (preimage) t->in[0].wit[t->in[0].nwit++] = bytes_copy(preimage, 32);
    if (txid) memcpy(txid, h, 32);
    return ledger_broadcast(sw->ledger, t, err, errlen);
}
static int spend_lockup(Swap *sw, const uint8_t key[32], const uint8_t *preimage, const Address *to, char *err, size_t errlen) {
    const TxOut *lock = ledger_output(sw->ledger, sw->lock_txid, sw->lock_vout);
    int blinded = to && to->blinded;
    uint64_t fee = liquid_fee(1, blinded, !blinded);
    if (lock->value <= fee) { snprintf(err, errlen, "swap %s: its lockup does not cover the fee of %llu", sw->id, (unsigned long long)fee); return 0; }
    Tx *t = lockup_tx(sw);
    Bytes ts = treasury(sw->ledger);
    out_to(t, to ? &to->script : &ts, lock->asset, lock->value - fee, blinded ? to->bpub : NULL);
    out_to(t, NULL, sw->ledger->policy, fee, NULL);
    return sign_send(sw, t, key, preimage, NULL, err, errlen);
}

static int service_step(Swap *sw) {
    Ledger *l = sw->ledger;
    const TxOut *lock;
    char err[256];
    if ((sw->kind == K_SUBMARINE && !strcmp(sw->status, "invoice.set")) || (sw->kind == K_L2B && !strcmp(sw->status, "swap.created"))) {
        int ok = lockup_seen(sw, &lock);
        if (!sw->has_lock) return 0;
        if (!ok) { sw->status = "transaction.lockupFailed"; return 1; }
        if (sw->kind == K_L2B) { sw->status = "transaction.server.mempool"; return 1; }
        Swap *rev = NULL;
        for (int i = 0; i < nswaps; i++)
            if (swaps[i]->kind == K_REVERSE && !memcmp(swaps[i]->hash, sw->hash, 32) && !swaps[i]->peer &&
                swaps[i]->ledger == l && swaps[i]->amount == sw->amount) rev = swaps[i];
        if (!rev) { sw->status = "invoice.failedToPay"; return 1; }
        uint64_t fee = liquid_fee(1, 1, 1);
        Tx *t = lockup_tx(sw);
        Bytes ts = treasury(l);
        out_to(t, &rev->script, l->policy, rev->expected, rev->bpub);
        out_to(t, NULL, l->policy, fee, NULL);
        out_to(t, &ts, l->policy, lock->value - rev->expected - fee, NULL);
        if (!sign_send(sw, t, sw->skey, NULL, rev->lock_txid, err, sizeof err)) return 0;
        rev->lock_vout = 0;
        rev->has_lock = 1;
        rev->peer = sw;
        sw->peer = rev;
        rev->status = "transaction.mempool";
        sw->status = "invoice.pending";
        return 1;
    }
    if (sw->kind == K_REVERSE && !strcmp(sw->status, "transaction.mempool")) {
        const TxIn *in = spender(l, sw->lock_txid, sw->lock_vout);
        for (int k = 0; in && k < in->nwit; k++) {
            uint8_t h[32];
            sha256(in->wit[k].b, in->wit[k].n, h);
            if (!memcmp(h, sw->hash, 32)) {
                memcpy(sw->preimage, in->wit[k].b, 32);
                sw->status = "invoice.settled";
                return 1;
            }
        }
        return 0;
    }
    if (sw->kind == K_SUBMARINE && !strcmp(sw->status, "invoice.pending") && state_of(sw->peer) == PS_SUCCESS) {
        memcpy(sw->preimage, sw->peer->preimage, 32);
        sw->status = "transaction.claimed";
        return 1;
    }
    if (sw->kind == K_L2B && !strcmp(sw->status, "transaction.claim.pending")) {
        if (!spend_lockup(sw, sw->skey, sw->preimage, NULL, err, sizeof err)) return 0;
        sw->status = "transaction.claimed";
        return 1;
    }
    return 0;
}
static void service_tick(Ledger *l) {
    for (int moved = 1; moved; ) {
        moved = 0;
        for (int i = 0; i < nswaps; i++)
            if (swaps[i]->ledger == l && service_step(swaps[i])) moved = 1;
    }
}

/* ---- the session, and the user's side of a swap (a response) ---- */
typedef struct BoltzSession {
    Network *net; Ledger *ledger; Mnemonic *mn;
    uint8_t root[32], owner[32];
    uint32_t next_index;
    int has_log; uint64_t log;
    uint64_t timeout, timeout_advance; int polling, random_preimages;
    char *referral, *btc_url;
} BoltzSession;
typedef struct Resp {
    BoltzSession *s; Swap *sw;
    Address *addr;
    uint8_t key[32], preimage[32];
} Resp;
typedef struct SwapList { int n; Swap **sw; } SwapList;

static void slog(BoltzSession *s, int level, const char *fmt, ...) __attribute__((format(printf, 3, 4)));
static void slog(BoltzSession *s, int level, const char *fmt, ...) {
    if (!s->has_log || !logging_vtable) return;
    W m = {0}, lv = {0};
    va_list ap;
    va_start(ap, fmt);
    char *msg = NULL;
    vasprintf(&msg, fmt, ap);
    va_end(ap);
    w_u32(&lv, (uint32_t)level);
    w_raw(&m, msg, strlen(msg));
    free(msg);
    RustCallStatus st = {0};
    uint8_t out[8];
    logging_vtable->log(s->log, w_done(&lv), w_done(&m), out, &st);
}
static void derive(const BoltzSession *s, const char *tag, uint32_t index, uint8_t out[32]) {
    uint8_t b[4] = { index >> 24, index >> 16, index >> 8, index };
    tagged_hash(tag, s->root, 32, b, 4, NULL, 0, out);
}

static BoltzSession *session_new(Network *net, Client *c, Mnemonic *mn, RustCallStatus *st) {
    char err[256];
    uint8_t e[16], seed[64];
    if (!net || !c) FAIL(st, "a Boltz session needs a network and a client");
    random_bytes(e, 16);
    if (!mn && !(mn = mnemonic_from_entropy(e, 16, err, sizeof err))) FAIL(st, "%s", err);
    if (!service_secret[0] && !service_secret[1]) random_bytes(service_secret, 32);
    BoltzSession *s = xcalloc(1, sizeof *s);
    s->net = net;
    s->ledger = c->ledger;
    s->mn = mn;
    mnemonic_seed(mn, seed);
    tagged_hash("boltz-root", seed, 64, NULL, 0, NULL, 0, s->root);
    tagged_hash("boltz-owner", s->root, 32, NULL, 0, NULL, 0, s->owner);
    for (int i = 0; i < nswaps; i++)
        if (!memcmp(swaps[i]->owner, s->owner, 32) && swaps[i]->index >= s->next_index) s->next_index = swaps[i]->index + 1;
    s->timeout = 10;
    s->timeout_advance = 1;
    return s;
}
EXPORT BoltzSession *uniffi_lwk_fn_constructor_boltzsession_new(Network *net, Client *c, RustCallStatus *st) {
    return session_new(net, c, NULL, st);
}
EXPORT BoltzSession *uniffi_lwk_fn_constructor_boltzsession_from_builder(RustBuffer b, RustCallStatus *st) {
    R r = r_of(b);
    Network *net = r_ptr(&r);
    Client *c = r_ptr(&r);
    int has_timeout = r_u8(&r);
    uint64_t timeout = has_timeout ? r_u64(&r) : 0;
    Mnemonic *mn = r_u8(&r) ? r_ptr(&r) : NULL;
    int has_log = r_u8(&r);
    uint64_t log = has_log ? r_u64(&r) : 0;
    int polling = r_u8(&r), has_ta = r_u8(&r);
    uint64_t timeout_advance = has_ta ? r_u64(&r) : 0;
    int has_index = r_u8(&r);
    uint32_t index = has_index ? r_u32(&r) : 0;
    char *referral = r_u8(&r) ? r_str(&r) : NULL, *btc_url = r_u8(&r) ? r_str(&r) : NULL;
    int random_preimages = r_u8(&r);
    if (r.bad || r.pos != r.len) FAIL(st, "malformed BoltzSessionBuilder");
    BoltzSession *s = session_new(net, c, mn, st);
    if (!s) return NULL;
    s->has_log = has_log;
    s->log = log;
    if (has_timeout) s->timeout = timeout;
    if (has_ta) s->timeout_advance = timeout_advance;
    if (has_index) s->next_index = index;
    s->polling = polling;
    s->referral = referral;
    s->btc_url = btc_url;
    s->random_preimages = random_preimages;
    slog(s, LOG_INFO, "boltz session on %s (ledger %s), next swap index %u, timeout %llus, advance timeout %llus%s%s, referral id %s",
         NET_NAME[net->kind], s->ledger->name, s->next_index, (unsigned long long)s->timeout, (unsigned long long)s->timeout_advance,
         polling ? ", polling" : "", random_preimages ? ", random preimages" : "", referral ? referral : "none");
    if (btc_url) slog(s, LOG_WARN, "bitcoin electrum url %s kept: the stand-in has no Bitcoin chain and calls no URL", btc_url);
    return s;
}
EXPORT BoltzSession *uniffi_lwk_fn_clone_boltzsession(BoltzSession *s, RustCallStatus *st) { (void)st; return s; }
EXPORT void uniffi_lwk_fn_free_boltzsession(BoltzSession *s, RustCallStatus *st) { (void)s; (void)st; }
EXPORT uint32_t uniffi_lwk_fn_method_boltzsession_next_index_to_use(BoltzSession *s, RustCallStatus *st) { (void)st; return s->next_index; }
EXPORT void uniffi_lwk_fn_method_boltzsession_set_next_index_to_use(BoltzSession *s, uint32_t n, RustCallStatus *st) {
    (void)st;
    slog(s, LOG_DEBUG, "next swap index set from %u to %u", s->next_index, n);
    s->next_index = n;
}

EXPORT RustBuffer uniffi_lwk_fn_method_boltzsession_fetch_swaps_info(BoltzSession *s, RustCallStatus *st) {
    (void)st;
    W w = {0};
    wf(&w, "{\"network\":\"%s\",\"pairs\":[", NET_NAME[s->net->kind]);
    for (int k = K_REVERSE; k <= K_B2L; k++)
        wf(&w, "%s{\"kind\":\"%s\",\"from\":\"%s\",\"to\":\"%s\",\"limits\":{\"minimal\":%llu,\"maximal\":%llu},"
               "\"fees\":{\"percentage\":%.2f,\"network\":%llu}}", k > 1 ? "," : "", KIND[k], PAIRS[k].from, PAIRS[k].to,
           (unsigned long long)PAIRS[k].min, (unsigned long long)PAIRS[k].max, PAIRS[k].bps / 100.0, (unsigned long long)network_fee(k));
    wf(&w, "]}");
    return rb_str(wz(&w));
}

static Resp *swap_new(BoltzSession *s, int kind, uint64_t amount, const uint8_t *hash, RustBuffer webhook, Address *addr, RustCallStatus *st) {
    const Pair *p = &PAIRS[kind];
    if (amount < p->min || amount > p->max)
        FAIL(st, "amount %llu sats is %s of %llu sats for %s swaps %s -> %s", (unsigned long long)amount,
             amount < p->min ? "below the minimum" : "above the maximum", (unsigned long long)(amount < p->min ? p->min : p->max),
             KIND[kind], p->from, p->to);
    Resp *r = xcalloc(1, sizeof *r);
    Swap *sw = xcalloc(1, sizeof *sw);
    R wr = r_of(webhook);
    r->s = s;
    r->sw = sw;
    r->addr = addr;
    sw->kind = kind;
    sw->net = s->net->kind;
    memcpy(sw->owner, s->owner, 32);
    sw->index = s->next_index++;
    derive(s, "boltz-swap-key", sw->index, r->key);
    key_pub(r->key, sw->pub);
    if (hash) memcpy(sw->hash, hash, 32);
    else {
        if (s->random_preimages) random_bytes(r->preimage, 32);
        else derive(s, "boltz-preimage", sw->index, r->preimage);
        sha256(r->preimage, 32, sw->hash);
    }
    sw->ledger = s->ledger;
    sw->amount = amount;
    sw->boltz_fee = (amount * p->bps + 9999) / 10000;
    sw->network_fee = network_fee(kind);
    sw->expected = kind == K_REVERSE ? amount - sw->boltz_fee - liquid_fee(1, 1, 1)
                 : kind == K_SUBMARINE ? amount + sw->boltz_fee + sw->network_fee : amount;
    uint8_t h[32];
    tagged_hash("boltz-swap-id", sw->pub, 33, sw->hash, 32, &nswaps, sizeof nswaps, h);
    char *id = hex_of(h, 6);
    memcpy(sw->id, id, 12);
    tagged_hash("boltz-server-key", service_secret, 32, sw->id, 12, NULL, 0, sw->skey);
    key_pub(sw->skey, sw->spub);
    sw->timeout = s->ledger->height + (kind >= K_L2B ? 2880 : 1440);
    W ws = {0};
    w_raw(&ws, sw->hash, 32);
    w_raw(&ws, sw->pub, 33);
    w_raw(&ws, sw->spub, 33);
    w_u32(&ws, sw->timeout);
    uint8_t prog[34] = { 0x00, 0x20 };
    sha256(ws.d, ws.len, prog + 2);
    if (kind == K_B2L) sw->lockup_address = b32_encode(BTC_NET[sw->net], 0, prog + 2, 32, 1);
    else {
        Address a = { bytes_copy(prog, 34), 1, {0}, sw->net };
        tagged_hash("boltz-lockup-blinding", r->key, 32, sw->hash, 32, NULL, 0, h);
        blinding_pub(h, a.bpub);
        sw->script = a.script;
        memcpy(sw->bpub, a.bpub, 33);
        sw->lockup_address = address_encode(&a);
    }
    sw->webhook = r_u8(&wr) ? r_ptr(&wr) : NULL;
    sw->referral = s->referral;
    sw->description = "";
    sw->status = kind == K_SUBMARINE ? "invoice.set" : "swap.created";
    swaps = realloc(swaps, sizeof *swaps * (size_t)(nswaps + 1));
    swaps[nswaps++] = sw;
    slog(s, LOG_INFO, "%s swap %s at index %u: amount %llu, fee %llu, lockup %s%s%s", KIND[kind], sw->id, sw->index,
         (unsigned long long)amount, (unsigned long long)(sw->boltz_fee + sw->network_fee), sw->lockup_address,
         sw->webhook ? ", webhook kept (no URL is called): " : "", sw->webhook ? sw->webhook->url : "");
    return r;
}

EXPORT Resp *uniffi_lwk_fn_method_boltzsession_invoice(BoltzSession *s, uint64_t amount, RustBuffer description, Address *claim,
                                                       RustBuffer webhook, RustCallStatus *st) {
    R d = r_of(description);
    Resp *r = swap_new(s, K_REVERSE, amount, NULL, webhook, claim, st);
    if (!r) return NULL;
    r->sw->description = r_u8(&d) ? r_str(&d) : "";
    r->sw->invoice = invoice_encode(r->sw->net, amount, r->sw->hash, r->sw->description);
    return r;
}
EXPORT Resp *uniffi_lwk_fn_method_boltzsession_prepare_pay(BoltzSession *s, Invoice *inv, Address *refund, RustBuffer webhook, RustCallStatus *st) {
    if (inv->net != s->net->kind) FAIL(st, "invoice %s is not for %s", inv->text, NET_NAME[s->net->kind]);
    Resp *r = swap_new(s, K_SUBMARINE, inv->amount, inv->hash, webhook, refund, st);
    if (!r) return NULL;
    r->sw->invoice = inv->text;
    r->sw->description = inv->description;
    return r;
}
EXPORT Resp *uniffi_lwk_fn_method_boltzsession_lbtc_to_btc(BoltzSession *s, uint64_t amount, Address *refund, BitcoinAddress *claim,
                                                           RustBuffer webhook, RustCallStatus *st) {
    Resp *r = swap_new(s, K_L2B, amount, NULL, webhook, refund, st);
    if (r) r->sw->btc_address = claim->text;
    return r;
}
EXPORT Resp *uniffi_lwk_fn_method_boltzsession_btc_to_lbtc(BoltzSession *s, uint64_t amount, BitcoinAddress *refund, Address *claim,
                                                           RustBuffer webhook, RustCallStatus *st) {
    Resp *r = swap_new(s, K_B2L, amount, NULL, webhook, claim, st);
    if (r) r->sw->btc_address = refund->text;
    return r;
}

static int user_step(Resp *r, char *err, size_t errlen) {
    Swap *sw = r->sw;
    if (sw->kind == K_REVERSE && !strcmp(sw->status, "transaction.mempool") && !spender(sw->ledger, sw->lock_txid, sw->lock_vout))
        return spend_lockup(sw, r->key, r->preimage, r->addr, err, errlen) ? 0 : -1;
    if (sw->has_lock && (!strcmp(sw->status, "transaction.lockupFailed") || !strcmp(sw->status, "invoice.failedToPay"))) {
        if (!spender(sw->ledger, sw->lock_txid, sw->lock_vout) && !spend_lockup(sw, r->key, NULL, r->addr, err, errlen)) return -1;
        sw->status = "transaction.refunded";
        return 1;
    }
    if (sw->kind == K_L2B && !strcmp(sw->status, "transaction.server.mempool")) {
        memcpy(sw->preimage, r->preimage, 32);
        slog(r->s, LOG_INFO, "swap %s: %llu sats claimed on Bitcoin to %s (a record: the stand-in has no Bitcoin chain)", sw->id,
             (unsigned long long)(sw->amount - sw->boltz_fee - sw->network_fee), sw->btc_address);
        sw->status = "transaction.claim.pending";
        return 1;
    }
    return 0;
}
static char *waiting_for(const Resp *r) {
    const Swap *sw = r->sw;
    if (sw->kind == K_B2L)
        return xprintf("a Bitcoin lockup of %llu sats to %s, which cannot arrive: the stand-in has no Bitcoin chain",
                       (unsigned long long)sw->expected, sw->lockup_address);
    if (sw->kind == K_REVERSE) return xprintf("the invoice to be paid");
    if (sw->peer) return xprintf("the payee to claim, which settles the invoice");
    return xprintf("a lockup of %llu sats to %s", (unsigned long long)sw->expected, sw->lockup_address);
}
static int step(Resp *r, char *err, size_t errlen) {
    const char *before = r->sw->status;
    service_tick(r->sw->ledger);
    if (user_step(r, err, errlen) < 0) return -1;
    service_tick(r->sw->ledger);
    if (r->sw->status == before) return 0;
    slog(r->s, LOG_INFO, "swap %s: %s -> %s", r->sw->id, before, r->sw->status);
    return 1;
}
static void nap(void) { nanosleep(&(struct timespec){ 0, 50000000 }, NULL); }

static RustBuffer advance(Resp *r, RustCallStatus *st) {
    char err[512];
    int rc = step(r, err, sizeof err);
    for (time_t end = time(NULL) + (time_t)r->s->timeout_advance; !rc && r->s->polling && r->sw->kind != K_B2L &&
         state_of(r->sw) == PS_CONTINUE && time(NULL) < end; rc = step(r, err, sizeof err)) nap();
    if (rc < 0) { set_err(st, "%s", err); return (RustBuffer){0}; }
    if (!rc && state_of(r->sw) == PS_CONTINUE)
        slog(r->s, r->sw->kind == K_B2L ? LOG_WARN : LOG_DEBUG, "swap %s waits for %s", r->sw->id, waiting_for(r));
    W w = {0};
    w_u32(&w, (uint32_t)state_of(r->sw));
    return w_done(&w);
}
static int8_t complete(Resp *r, RustCallStatus *st) {
    char err[512];
    for (time_t end = time(NULL) + (time_t)r->s->timeout;; nap()) {
        int rc = step(r, err, sizeof err);
        if (rc < 0) FAIL(st, "%s", err);
        if (state_of(r->sw) != PS_CONTINUE) return state_of(r->sw) == PS_SUCCESS;
        if (rc) end = time(NULL) + (time_t)r->s->timeout;
        else if (r->sw->kind == K_B2L || time(NULL) >= end)
            FAIL(st, "swap %s %s %s", r->sw->id, r->sw->kind == K_B2L ? "cannot complete: it waits for" : "timed out waiting for", waiting_for(r));
    }
}

/* ---- serialized data: what restore takes back ---- */
static char *serialize(const Resp *r) {
    const Swap *sw = r->sw;
    W w = {0};
    char *h = hex_of(sw->hash, 32), *pre = hex_of(r->preimage, 32);
    wf(&w, "{\"id\":\"%s\",\"kind\":\"%s\",\"network\":\"%s\",\"index\":%u,\"amount\":%llu,\"fee\":%llu,\"boltz_fee\":%llu,"
           "\"expected_amount\":%llu,\"payment_hash\":\"%s\"", sw->id, KIND[sw->kind], NET_NAME[sw->net], sw->index,
       (unsigned long long)sw->amount, (unsigned long long)(sw->boltz_fee + sw->network_fee), (unsigned long long)sw->boltz_fee,
       (unsigned long long)sw->expected, h);
    if (sw->kind != K_SUBMARINE) wq(&w, "preimage", pre);
    if (sw->invoice) { wq(&w, "invoice", sw->invoice); wq(&w, "description", sw->description); }
    wq(&w, "lockup_address", sw->lockup_address);
    wq(&w, sw->kind == K_REVERSE || sw->kind == K_B2L ? "claim_address" : "refund_address", address_encode(r->addr));
    if (sw->btc_address) wq(&w, "bitcoin_address", sw->btc_address);
    if (sw->referral) wq(&w, "referral_id", sw->referral);
    wq(&w, "status", sw->status);
    wf(&w, ",\"webhook\":%s", sw->webhook ? "{\"url\":" : "null");
    if (sw->webhook) {
        wq(&w, NULL, sw->webhook->url);
        wf(&w, ",\"status\":[");
        for (int i = 0; i < sw->webhook->n; i++) { if (i) w_u8(&w, ','); wq(&w, NULL, sw->webhook->status[i]); }
        wf(&w, "]}");
    }
    w_u8(&w, '}');
    return wz(&w);
}
static Resp *restore(BoltzSession *s, RustBuffer data, int kind1, int kind2, RustCallStatus *st) {
    char *js = rb_cstr(data), err[256];
    char *id = jstr(js, "id"), *kind = jstr(js, "kind"), *lockup = jstr(js, "lockup_address");
    const char *ak = kind && (!strcmp(kind, KIND[K_REVERSE]) || !strcmp(kind, KIND[K_B2L])) ? "claim_address" : "refund_address";
    char *as = jstr(js, ak), *pre = jstr(js, "preimage");
    const char *ix = jfind(js, "index");
    if (!id || !kind || !lockup || !as || !ix || !isdigit((unsigned char)*ix)) FAIL(st, "swap data does not parse: %.200s", js);
    if (strcmp(kind, KIND[kind1]) && strcmp(kind, KIND[kind2])) FAIL(st, "swap %s is a %s swap, not %s", id, kind, KIND[kind1]);
    Swap *sw = NULL;
    for (int i = 0; i < nswaps; i++) if (!strcmp(swaps[i]->id, id)) sw = swaps[i];
    if (!sw) FAIL(st, "swap %s is unknown to the swap service", id);
    Resp *r = xcalloc(1, sizeof *r);
    uint8_t pub[33], h[32], *b;
    size_t n;
    r->s = s;
    r->sw = sw;
    derive(s, "boltz-swap-key", (uint32_t)strtoul(ix, NULL, 10), r->key);
    key_pub(r->key, pub);
    if (memcmp(pub, sw->pub, 33)) FAIL(st, "swap %s was not made with this session's mnemonic", id);
    if (strcmp(lockup, sw->lockup_address)) FAIL(st, "swap %s: the data's lockup address is not the swap's", id);
    if (!(r->addr = address_parse(as, err, sizeof err))) FAIL(st, "swap %s: %s", id, err);
    if (pre && hex_to(pre, &b, &n) && n == 32) memcpy(r->preimage, b, 32);
    sha256(r->preimage, 32, h);
    if (sw->kind != K_SUBMARINE && memcmp(h, sw->hash, 32)) FAIL(st, "swap %s: the data's preimage does not match", id);
    slog(s, LOG_INFO, "swap %s (%s, index %u) restored in status %s", id, kind, sw->index, sw->status);
    return r;
}
EXPORT Resp *uniffi_lwk_fn_method_boltzsession_restore_invoice(BoltzSession *s, RustBuffer d, RustCallStatus *st) { return restore(s, d, K_REVERSE, K_REVERSE, st); }
EXPORT Resp *uniffi_lwk_fn_method_boltzsession_restore_prepare_pay(BoltzSession *s, RustBuffer d, RustCallStatus *st) { return restore(s, d, K_SUBMARINE, K_SUBMARINE, st); }
EXPORT Resp *uniffi_lwk_fn_method_boltzsession_restore_lockup(BoltzSession *s, RustBuffer d, RustCallStatus *st) { return restore(s, d, K_L2B, K_B2L, st); }

/* ---- the service's swaps of this mnemonic ---- */
EXPORT SwapList *uniffi_lwk_fn_method_boltzsession_swap_restore(BoltzSession *s, RustCallStatus *st) {
    (void)st;
    SwapList *l = xcalloc(1, sizeof *l);
    l->sw = xcalloc((size_t)nswaps + 1, sizeof *l->sw);
    for (int i = 0; i < nswaps; i++)
        if (!memcmp(swaps[i]->owner, s->owner, 32)) l->sw[l->n++] = swaps[i];
    slog(s, LOG_INFO, "swap restore: %d swaps of this mnemonic", l->n);
    return l;
}
EXPORT SwapList *uniffi_lwk_fn_clone_swaplist(SwapList *l, RustCallStatus *st) { (void)st; return l; }
EXPORT void uniffi_lwk_fn_free_swaplist(SwapList *l, RustCallStatus *st) { (void)l; (void)st; }
EXPORT RustBuffer uniffi_lwk_fn_method_swaplist_uniffi_trait_display(SwapList *l, RustCallStatus *st) {
    (void)st;
    W w = {0};
    w_u8(&w, '[');
    for (int i = 0; i < l->n; i++)
        wf(&w, "%s{\"id\":\"%s\",\"kind\":\"%s\",\"index\":%u,\"status\":\"%s\",\"amount\":%llu,\"lockup_address\":\"%s\"}", i ? "," : "",
           l->sw[i]->id, KIND[l->sw[i]->kind], l->sw[i]->index, l->sw[i]->status, (unsigned long long)l->sw[i]->amount, l->sw[i]->lockup_address);
    w_u8(&w, ']');
    return rb_str(wz(&w));
}
static RustBuffer restorable(BoltzSession *s, SwapList *l, Address *a, int kind, RustCallStatus *st) {
    W w = {0}, items = {0};
    uint32_t n = 0;
    for (int i = 0; i < l->n; i++) {
        Resp r = { s, l->sw[i], a, {0}, {0} };
        uint8_t h[32];
        if (r.sw->kind != kind || state_of(r.sw) == PS_SUCCESS || !strcmp(r.sw->status, "transaction.refunded")) continue;
        if (memcmp(r.sw->owner, s->owner, 32)) { set_err(st, "swap %s was not made with this session's mnemonic", r.sw->id); return w_done(&w); }
        derive(s, "boltz-preimage", r.sw->index, r.preimage);
        sha256(r.preimage, 32, h);
        if (kind == K_REVERSE && memcmp(h, r.sw->hash, 32)) {
            slog(s, LOG_WARN, "swap %s has a random preimage: only its own data restores it", r.sw->id);
            continue;
        }
        w_str(&items, serialize(&r));
        n++;
    }
    w_u32(&w, n);
    w_raw(&w, items.d, items.len);
    return w_done(&w);
}
EXPORT RustBuffer uniffi_lwk_fn_method_boltzsession_restorable_reverse_swaps(BoltzSession *s, SwapList *l, Address *a, RustCallStatus *st) {
    return restorable(s, l, a, K_REVERSE, st);
}
EXPORT RustBuffer uniffi_lwk_fn_method_boltzsession_restorable_submarine_swaps(BoltzSession *s, SwapList *l, Address *a, RustCallStatus *st) {
    return restorable(s, l, a, K_SUBMARINE, st);
}
EXPORT RustBuffer uniffi_lwk_fn_method_boltzsession_rescue_file(BoltzSession *s, RustCallStatus *st) {
    (void)st;
    W w = {0};
    wf(&w, "{\"mnemonic\":\"%s\",\"network\":\"%s\",\"next_index\":%u,\"swaps\":[", s->mn->phrase, NET_NAME[s->net->kind], s->next_index);
    for (int i = 0, k = 0; i < nswaps; i++)
        if (!memcmp(swaps[i]->owner, s->owner, 32))
            wf(&w, "%s{\"id\":\"%s\",\"index\":%u,\"lockup_address\":\"%s\",\"timeout_block_height\":%u}", k++ ? "," : "",
               swaps[i]->id, swaps[i]->index, swaps[i]->lockup_address, swaps[i]->timeout);
    wf(&w, "]}");
    return rb_str(wz(&w));
}

/* ---- the responses ---- */
static RustBuffer fee_of(Resp *r, int all) { W w = {0}; w_u8(&w, 1); w_u64(&w, r->sw->boltz_fee + (all ? r->sw->network_fee : 0)); return w_done(&w); }
#define RESP(T) \
    EXPORT Resp *uniffi_lwk_fn_clone_##T(Resp *r, RustCallStatus *st) { (void)st; return r; } \
    EXPORT void uniffi_lwk_fn_free_##T(Resp *r, RustCallStatus *st) { (void)r; (void)st; } \
    EXPORT RustBuffer uniffi_lwk_fn_method_##T##_advance(Resp *r, RustCallStatus *st) { return advance(r, st); } \
    EXPORT RustBuffer uniffi_lwk_fn_method_##T##_serialize(Resp *r, RustCallStatus *st) { (void)st; return rb_str(serialize(r)); } \
    EXPORT RustBuffer uniffi_lwk_fn_method_##T##_swap_id(Resp *r, RustCallStatus *st) { (void)st; return rb_str(r->sw->id); }
RESP(invoiceresponse)
RESP(preparepayresponse)
RESP(lockupresponse)
EXPORT int8_t uniffi_lwk_fn_method_invoiceresponse_complete_pay(Resp *r, RustCallStatus *st) { return complete(r, st); }
EXPORT RustBuffer uniffi_lwk_fn_method_invoiceresponse_fee(Resp *r, RustCallStatus *st) { (void)st; return fee_of(r, 1); }
EXPORT RustBuffer uniffi_lwk_fn_method_invoiceresponse_boltz_fee(Resp *r, RustCallStatus *st) { (void)st; return fee_of(r, 0); }
EXPORT Invoice *uniffi_lwk_fn_method_invoiceresponse_bolt11_invoice(Resp *r, RustCallStatus *st) {
    char err[256];
    Invoice *inv = invoice_parse(r->sw->invoice, err, sizeof err);
    if (!inv) FAIL(st, "%s", err);
    return inv;
}
EXPORT int8_t uniffi_lwk_fn_method_preparepayresponse_complete_pay(Resp *r, RustCallStatus *st) { return complete(r, st); }
EXPORT RustBuffer uniffi_lwk_fn_method_preparepayresponse_fee(Resp *r, RustCallStatus *st) { (void)st; return fee_of(r, 1); }
EXPORT RustBuffer uniffi_lwk_fn_method_preparepayresponse_boltz_fee(Resp *r, RustCallStatus *st) { (void)st; return fee_of(r, 0); }
EXPORT uint64_t uniffi_lwk_fn_method_preparepayresponse_uri_amount(Resp *r, RustCallStatus *st) { (void)st; return r->sw->expected; }
EXPORT Address *uniffi_lwk_fn_method_preparepayresponse_uri_address(Resp *r, RustCallStatus *st) {
    char err[256];
    Address *a = address_parse(r->sw->lockup_address, err, sizeof err);
    if (!a) FAIL(st, "%s", err);
    return a;
}
EXPORT RustBuffer uniffi_lwk_fn_method_preparepayresponse_uri(Resp *r, RustCallStatus *st) {
    (void)st;
    Swap *sw = r->sw;
    return rb_str(xprintf("%s:%s?amount=%llu.%08llu&assetid=%s", sw->net == NET_MAINNET ? "liquidnetwork" : "liquidtestnet",
                          sw->lockup_address, (unsigned long long)(sw->expected / 100000000),
                          (unsigned long long)(sw->expected % 100000000), hex_of(sw->ledger->policy, 32)));
}
EXPORT int8_t uniffi_lwk_fn_method_lockupresponse_complete(Resp *r, RustCallStatus *st) { return complete(r, st); }
EXPORT uint64_t uniffi_lwk_fn_method_lockupresponse_expected_amount(Resp *r, RustCallStatus *st) { (void)st; return r->sw->expected; }
EXPORT RustBuffer uniffi_lwk_fn_method_lockupresponse_lockup_address(Resp *r, RustCallStatus *st) { (void)st; return rb_str(r->sw->lockup_address); }
EXPORT RustBuffer uniffi_lwk_fn_method_lockupresponse_chain_from(Resp *r, RustCallStatus *st) { (void)st; return rb_str(PAIRS[r->sw->kind].from); }
EXPORT RustBuffer uniffi_lwk_fn_method_lockupresponse_chain_to(Resp *r, RustCallStatus *st) { (void)st; return rb_str(PAIRS[r->sw->kind].to); }

/* ---- LightningPayment, Bolt11Invoice, BitcoinAddress, WebHook ---- */
EXPORT Invoice *uniffi_lwk_fn_constructor_lightningpayment_new(RustBuffer s, RustCallStatus *st) {
    char err[512];
    Invoice *inv = invoice_parse(rb_cstr(s), err, sizeof err);
    if (!inv) FAIL(st, "%s", err);
    return inv;
}
EXPORT Invoice *uniffi_lwk_fn_clone_lightningpayment(Invoice *i, RustCallStatus *st) { (void)st; return i; }
EXPORT void uniffi_lwk_fn_free_lightningpayment(Invoice *i, RustCallStatus *st) { (void)i; (void)st; }
EXPORT Invoice *uniffi_lwk_fn_clone_bolt11invoice(Invoice *i, RustCallStatus *st) { (void)st; return i; }
EXPORT void uniffi_lwk_fn_free_bolt11invoice(Invoice *i, RustCallStatus *st) { (void)i; (void)st; }
EXPORT RustBuffer uniffi_lwk_fn_method_bolt11invoice_uniffi_trait_display(Invoice *i, RustCallStatus *st) { (void)st; return rb_str(i->text); }

EXPORT BitcoinAddress *uniffi_lwk_fn_constructor_bitcoinaddress_new(RustBuffer b, RustCallStatus *st) {
    char *s = rb_cstr(b), *hrp = "";
    W d = {0}, p = {0};
    uint32_t spec = b32_decode(s, &hrp, &d);
    int ok = spec && d.len && d.d[0] <= 16 && (d.d[0] == 0) == (spec == 1) && regroup(d.d + 1, d.len - 1, 5, 8, &p) &&
             p.len >= 2 && p.len <= 40 && (d.d[0] || p.len == 20 || p.len == 32);
    if (!ok || (strcmp(hrp, "bc") && strcmp(hrp, "tb") && strcmp(hrp, "bcrt")))
        FAIL(st, "invalid Bitcoin address '%s': %s", s, !spec ? "not bech32 or checksum mismatch" : !ok ? "bad witness program" : "unknown prefix");
    BitcoinAddress *a = xcalloc(1, sizeof *a);
    a->text = s;
    return a;
}
EXPORT BitcoinAddress *uniffi_lwk_fn_clone_bitcoinaddress(BitcoinAddress *b, RustCallStatus *st) { (void)st; return b; }
EXPORT void uniffi_lwk_fn_free_bitcoinaddress(BitcoinAddress *b, RustCallStatus *st) { (void)b; (void)st; }

EXPORT WebHook *uniffi_lwk_fn_constructor_webhook_new(RustBuffer url, RustBuffer status, RustCallStatus *st) {
    (void)st;
    WebHook *h = xcalloc(1, sizeof *h);
    R r = r_of(status);
    uint32_t n = r_u32(&r);
    h->url = rb_cstr(url);
    h->status = xcalloc((size_t)n + 1, sizeof *h->status);
    while (h->n < (int)n && !r.bad) h->status[h->n++] = r_str(&r);
    return h;
}
EXPORT WebHook *uniffi_lwk_fn_clone_webhook(WebHook *h, RustCallStatus *st) { (void)st; return h; }
EXPORT void uniffi_lwk_fn_free_webhook(WebHook *h, RustCallStatus *st) { (void)h; (void)st; }
