/* Stand-in (see lwk.h): Electrum, Esplora and Any clients. Each names an in-process ledger by the
 * host of its URL; a full scan derives the wallet's scripts and reports what the ledger holds for
 * them that the wallet does not have yet. */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define GAP 20

Client *client_new(const char *url, int esplora, Network *n) {
    static const uint8_t zero[32];
    Client *c = xcalloc(1, sizeof *c);
    c->url = xstrdup(url);
    c->ledger = ledger_get(url);
    c->esplora = esplora;
    c->net = n;
    if (n && !memcmp(c->ledger->policy, zero, 32)) {
        uint8_t *p;
        size_t len;
        if (hex_to(n->policy, &p, &len) && len == 32) memcpy(c->ledger->policy, p, 32);
    }
    return c;
}

static int used_on_ledger(Ledger *l, const Bytes *s) {
    for (int i = 0; i < l->ntx; i++)
        for (int j = 0; j < l->txs[i].tx->nout; j++)
            if (bytes_eq(&l->txs[i].tx->out[j].script, s)) return 1;
    return 0;
}

static int pays(const Wollet *w, const TxOut *o) {
    TxOut clear;
    return wollet_reads(w, o, &clear, NULL, NULL);
}

Update *client_scan(Client *c, Wollet *w) {
    Ledger *l = c->ledger;
    uint32_t reach[2];
    for (int chain = 0; chain < 2; chain++) {
        int64_t last = (int64_t)w->next[chain] - 1;
        for (int64_t i = 0; i <= last + GAP; i++) {
            Bytes s;
            desc_script(w->desc, chain, (uint32_t)i, &s);
            if (i > last && used_on_ledger(l, &s)) last = i;
            free(s.b);
        }
        reach[chain] = (uint32_t)(last + 1);
    }
    uint32_t saved[2] = { w->next[0], w->next[1] };
    w->next[0] = reach[0];
    w->next[1] = reach[1];
    char *mine = xcalloc((size_t)l->ntx + 1, 1);
    for (int i = 0; i < l->ntx; i++) {
        const Tx *t = l->txs[i].tx;
        for (int j = 0; j < t->nout && !mine[i]; j++) mine[i] = (char)pays(w, &t->out[j]);
        for (int j = 0; j < t->nin && !mine[i]; j++) {
            LedgerTx *p = ledger_find(l, t->in[j].txid);
            if (p && mine[p - l->txs] && t->in[j].vout < (uint32_t)p->tx->nout && pays(w, &p->tx->out[t->in[j].vout])) mine[i] = 1;
            for (int k = 0; k < w->ntx && !mine[i]; k++)
                if (!memcmp(w->txs[k].txid, t->in[j].txid, 32) && t->in[j].vout < (uint32_t)w->txs[k].tx->nout &&
                    pays(w, &w->txs[k].tx->out[t->in[j].vout])) mine[i] = 1;
        }
    }
    w->next[0] = saved[0];
    w->next[1] = saved[1];
    Update *u = xcalloc(1, sizeof *u);
    wollet_wid(w, u->wid);
    u->tip = l->height;
    u->txs = xcalloc((size_t)l->ntx + 1, sizeof *u->txs);
    for (int i = 0; i < l->ntx; i++) {
        if (!mine[i]) continue;
        const LedgerTx *have = NULL;
        for (int k = 0; k < w->ntx; k++)
            if (!memcmp(w->txs[k].txid, l->txs[i].txid, 32)) have = &w->txs[k];
        if (have && have->height == l->txs[i].height) continue;
        u->txs[u->ntx++] = l->txs[i];
    }
    free(mine);
    if (!u->ntx && u->tip == w->tip) return NULL;
    return u;
}

static RustBuffer scan_rb(Client *c, Wollet *w) { return rb_opt_ptr(client_scan(c, w)); }

static Txid *broadcast(Client *c, Tx *t, RustCallStatus *st) {
    char err[512];
    uint8_t id[32];
    if (!ledger_broadcast(c->ledger, t, err, sizeof err)) FAIL(st, "broadcast to %s refused: %s", c->url, err);
    tx_txid(t, id);
    return txid_new(id);
}

static Client *client_checked(RustBuffer url, int esplora, Network *n, RustCallStatus *st) {
    char *u = rb_cstr(url);
    const char *p = strstr(u, "://");
    if (!*u || (p && !p[3])) FAIL(st, "invalid %s url '%s': no host", esplora ? "esplora" : "electrum", u);
    return client_new(u, esplora, n);
}

/* ---- ElectrumClient ---- */
EXPORT Client *uniffi_lwk_fn_constructor_electrumclient_new(RustBuffer url, int8_t tls, int8_t validate_domain, RustCallStatus *st) {
    (void)tls;
    (void)validate_domain;
    return client_checked(url, 0, NULL, st);
}
EXPORT Client *uniffi_lwk_fn_clone_electrumclient(Client *c, RustCallStatus *st) { (void)st; return c; }
EXPORT void uniffi_lwk_fn_free_electrumclient(Client *c, RustCallStatus *st) { (void)c; (void)st; }
EXPORT Txid *uniffi_lwk_fn_method_electrumclient_broadcast(Client *c, Tx *t, RustCallStatus *st) { return broadcast(c, t, st); }
EXPORT RustBuffer uniffi_lwk_fn_method_electrumclient_full_scan(Client *c, Wollet *w, RustCallStatus *st) { (void)st; return scan_rb(c, w); }

/* ---- EsploraClient ---- */
EXPORT Client *uniffi_lwk_fn_constructor_esploraclient_new(RustBuffer url, Network *n, RustCallStatus *st) {
    return client_checked(url, 1, n, st);
}
EXPORT Client *uniffi_lwk_fn_clone_esploraclient(Client *c, RustCallStatus *st) { (void)st; return c; }
EXPORT void uniffi_lwk_fn_free_esploraclient(Client *c, RustCallStatus *st) { (void)c; (void)st; }
EXPORT Txid *uniffi_lwk_fn_method_esploraclient_broadcast(Client *c, Tx *t, RustCallStatus *st) { return broadcast(c, t, st); }
EXPORT RustBuffer uniffi_lwk_fn_method_esploraclient_full_scan(Client *c, Wollet *w, RustCallStatus *st) { (void)st; return scan_rb(c, w); }

/* ---- AnyClient: the Client it was made from ---- */
EXPORT Client *uniffi_lwk_fn_constructor_anyclient_from_electrum(Client *c, RustCallStatus *st) { (void)st; return c; }
EXPORT Client *uniffi_lwk_fn_constructor_anyclient_from_esplora(Client *c, RustCallStatus *st) { (void)st; return c; }
EXPORT Client *uniffi_lwk_fn_clone_anyclient(Client *c, RustCallStatus *st) { (void)st; return c; }
EXPORT void uniffi_lwk_fn_free_anyclient(Client *c, RustCallStatus *st) { (void)c; (void)st; }
