/* Stand-in (see lwk.h): the in-process Liquid chains. One ledger per server host name, so the
 * Electrum, Esplora and Waterfalls URLs of one host name the same chain. Transactions enter the
 * mempool on broadcast (checked) and are confirmed by generate. */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <time.h>

static Ledger **ledgers;
static int nledgers;

static char *host_of(const char *url) {
    const char *p = strstr(url, "://");
    p = p ? p + 3 : url;
    const char *at = strchr(p, '@'), *slash = strchr(p, '/');
    if (at && (!slash || at < slash)) p = at + 1;
    char *h = xstrdup(p);
    h[strcspn(h, "/?#")] = 0;
    char *colon = strrchr(h, ':');
    if (colon) *colon = 0;
    for (char *c = h; *c; c++) *c = (char)tolower((unsigned char)*c);
    return h;
}

Ledger *ledger_get(const char *url) {
    char *h = host_of(url);
    for (int i = 0; i < nledgers; i++)
        if (!strcmp(ledgers[i]->name, h)) { free(h); return ledgers[i]; }
    Ledger *l = xcalloc(1, sizeof *l);
    l->name = h;
    ledgers = realloc(ledgers, sizeof *ledgers * (size_t)(nledgers + 1));
    ledgers[nledgers++] = l;
    return l;
}

LedgerTx *ledger_find(Ledger *l, const uint8_t txid[32]) {
    for (int i = 0; i < l->ntx; i++)
        if (!memcmp(l->txs[i].txid, txid, 32)) return &l->txs[i];
    return NULL;
}

const TxOut *ledger_output(Ledger *l, const uint8_t txid[32], uint32_t vout) {
    LedgerTx *t = ledger_find(l, txid);
    return t && vout < (uint32_t)t->tx->nout ? &t->tx->out[vout] : NULL;
}

int ledger_spent(Ledger *l, const uint8_t txid[32], uint32_t vout) {
    for (int i = 0; i < l->ntx; i++)
        for (int j = 0; j < l->txs[i].tx->nin; j++)
            if (l->txs[i].tx->in[j].vout == vout && !memcmp(l->txs[i].tx->in[j].txid, txid, 32)) return 1;
    return 0;
}

static void add(Ledger *l, const Tx *t, const uint8_t txid[32]) {
    if (l->ntx == l->cap) {
        l->cap = l->cap ? 2 * l->cap : 16;
        l->txs = realloc(l->txs, sizeof *l->txs * (size_t)l->cap);
    }
    LedgerTx *e = &l->txs[l->ntx++];
    memset(e, 0, sizeof *e);
    e->tx = tx_clone(t);
    memcpy(e->txid, txid, 32);
}

void ledger_coinbase(Ledger *l, const Tx *t) {
    uint8_t id[32];
    tx_txid(t, id);
    add(l, t, id);
}

typedef struct { uint8_t asset[32]; uint64_t in, out; } Sum;
static Sum *sum_of(Sum **s, int *n, const uint8_t asset[32]) {
    for (int i = 0; i < *n; i++)
        if (!memcmp((*s)[i].asset, asset, 32)) return &(*s)[i];
    *s = realloc(*s, sizeof **s * (size_t)(*n + 1));
    memset(&(*s)[*n], 0, sizeof **s);
    memcpy((*s)[*n].asset, asset, 32);
    return &(*s)[(*n)++];
}

int ledger_broadcast(Ledger *l, const Tx *t, char *err, size_t errlen) {
    static const uint8_t zero[32];
    uint8_t id[32];
    tx_txid(t, id);
    char *idh = hex_of(id, 32);
    if (ledger_find(l, id)) { snprintf(err, errlen, "transaction %s is already known", idh); return 0; }
    if (!t->nin) { snprintf(err, errlen, "transaction %s has no inputs", idh); return 0; }
    if (!t->nout) { snprintf(err, errlen, "transaction %s has no outputs", idh); return 0; }
    Sum *s = NULL;
    int ns = 0, ok = 0;
    for (int i = 0; i < t->nin; i++) {
        const TxIn *in = &t->in[i];
        char *ph = hex_of(in->txid, 32);
        const TxOut *prev = ledger_output(l, in->txid, in->vout);
        if (!prev) { snprintf(err, errlen, "input %d spends %s:%u, which does not exist", i, ph, in->vout); goto out; }
        for (int j = 0; j < i; j++)
            if (t->in[j].vout == in->vout && !memcmp(t->in[j].txid, in->txid, 32)) {
                snprintf(err, errlen, "inputs %d and %d spend the same output %s:%u", j, i, ph, in->vout);
                goto out;
            }
        if (ledger_spent(l, in->txid, in->vout)) { snprintf(err, errlen, "input %d spends %s:%u, which is already spent", i, ph, in->vout); goto out; }
        if (ledger_find(l, in->txid)->tx->nin && !in->nwit) { snprintf(err, errlen, "input %d is missing a signature", i); goto out; }
        sum_of(&s, &ns, prev->asset)->in += prev->value;
        if (in->issuance) {
            uint8_t a[32], tok[32];
            issuance_asset(in->entropy, a);
            issuance_token(in->entropy, tok);
            sum_of(&s, &ns, a)->in += in->issue_amount;
            if (in->issuance == 1) sum_of(&s, &ns, tok)->in += in->token_amount;
            else {
                int has_token = 0;
                for (int j = 0; j < t->nin; j++) {
                    const TxOut *o = ledger_output(l, t->in[j].txid, t->in[j].vout);
                    if (o && !memcmp(o->asset, tok, 32)) has_token = 1;
                }
                if (!has_token) { snprintf(err, errlen, "input %d reissues an asset without spending its token", i); goto out; }
            }
        }
        free(ph);
    }
    for (int i = 0; i < t->nout; i++) {
        const TxOut *o = &t->out[i];
        if (!o->script.n && memcmp(l->policy, zero, 32) && memcmp(o->asset, l->policy, 32)) {
            char *ah = hex_of(o->asset, 32);
            snprintf(err, errlen, "fee output %d is in asset %s, not the policy asset", i, ah);
            goto out;
        }
        sum_of(&s, &ns, o->asset)->out += o->value;
    }
    for (int i = 0; i < ns; i++)
        if (s[i].in != s[i].out) {
            char *ah = hex_of(s[i].asset, 32);
            snprintf(err, errlen, "amounts of asset %s do not balance: inputs %llu, outputs %llu", ah,
                     (unsigned long long)s[i].in, (unsigned long long)s[i].out);
            goto out;
        }
    add(l, t, id);
    ok = 1;
out:
    free(s);
    free(idh);
    return ok;
}

void ledger_generate(Ledger *l, uint32_t blocks) {
    if (!blocks) return;
    uint32_t now = (uint32_t)time(NULL);
    for (int i = 0; i < l->ntx; i++)
        if (!l->txs[i].height) { l->txs[i].height = l->height + 1; l->txs[i].time = now; }
    l->height += blocks;
}
