/* Stand-in native library `lwk` (see lwk.h): Signer keys and Bip.
 * Seed from the mnemonic; fingerprint = first 4 bytes of SHA-256(seed); xpubs are "xpub"/"tpub"
 * followed by base58 of a hash of seed and path; the SLIP77 master blinding key is a hash of the seed. */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct Bip { int purpose; } Bip;

static const char B58[] = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

static char *base58_of(const uint8_t *p, size_t n) {
    uint8_t num[64];
    char rev[100];
    size_t len = 0;
    memcpy(num, p, n);
    for (;;) {
        int zero = 1;
        unsigned rem = 0;
        for (size_t i = 0; i < n; i++) {
            unsigned cur = rem * 256 + num[i];
            num[i] = (uint8_t)(cur / 58);
            rem = cur % 58;
            if (num[i]) zero = 0;
        }
        rev[len++] = B58[rem];
        if (zero) break;
    }
    char *s = xcalloc(len + 1, 1);
    for (size_t i = 0; i < len; i++) s[i] = rev[len - 1 - i];
    return s;
}

char *xpub_derive(const uint8_t seed[64], int mainnet, const char *path) {
    uint8_t h[32];
    tagged_hash("xpub", seed, 64, path, strlen(path), NULL, 0, h);
    char *body = base58_of(h, 32);
    char *s = xprintf("%s%s", mainnet ? "xpub" : "tpub", body);
    free(body);
    return s;
}

static Signer *signer_of(Mnemonic *mn, Network *net) {
    Signer *s = xcalloc(1, sizeof *s);
    s->mn = mn;
    s->net = net;
    mnemonic_seed(mn, s->seed);
    uint8_t h[32];
    sha256(s->seed, 64, h);
    char *fp = hex_of(h, 4);
    memcpy(s->fp, fp, 9);
    free(fp);
    return s;
}

static int signer_mainnet(const Signer *s) { return s->net->kind == NET_MAINNET; }

static char *keyorigin(const Signer *s, int purpose) {
    char *path = xprintf("%d'/%d'/0'", purpose, signer_mainnet(s) ? 1776 : 1);
    char *xpub = xpub_derive(s->seed, signer_mainnet(s), path);
    char *r = xprintf("[%s/%s]%s", s->fp, path, xpub);
    free(path);
    free(xpub);
    return r;
}

/* ---- Bip ---- */
static Bip *bip_new(int purpose) { Bip *b = xcalloc(1, sizeof *b); b->purpose = purpose; return b; }
EXPORT void *uniffi_lwk_fn_constructor_bip_new_bip49(RustCallStatus *st) { (void)st; return bip_new(49); }
EXPORT void *uniffi_lwk_fn_constructor_bip_new_bip84(RustCallStatus *st) { (void)st; return bip_new(84); }
EXPORT void *uniffi_lwk_fn_constructor_bip_new_bip87(RustCallStatus *st) { (void)st; return bip_new(87); }
EXPORT void *uniffi_lwk_fn_clone_bip(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_bip(void *p, RustCallStatus *st) { (void)p; (void)st; }

/* ---- Signer ---- */
EXPORT void *uniffi_lwk_fn_constructor_signer_new(Mnemonic *mn, Network *net, RustCallStatus *st) {
    (void)st;
    return signer_of(mn, net);
}

EXPORT void *uniffi_lwk_fn_constructor_signer_random(Network *net, RustCallStatus *st) {
    uint8_t e[16];
    char err[256];
    random_bytes(e, sizeof e);
    Mnemonic *mn = mnemonic_from_entropy(e, sizeof e, err, sizeof err);
    if (!mn) FAIL(st, "random signer: %s", err);
    return signer_of(mn, net);
}

EXPORT void *uniffi_lwk_fn_clone_signer(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_signer(void *p, RustCallStatus *st) { (void)p; (void)st; }

EXPORT RustBuffer uniffi_lwk_fn_method_signer_fingerprint(Signer *s, RustCallStatus *st) {
    (void)st;
    return rb_str(s->fp);
}

EXPORT RustBuffer uniffi_lwk_fn_method_signer_keyorigin_xpub(Signer *s, Bip *bip, RustCallStatus *st) {
    (void)st;
    char *k = keyorigin(s, bip->purpose);
    RustBuffer b = rb_str(k);
    free(k);
    return b;
}

EXPORT void *uniffi_lwk_fn_method_signer_mnemonic(Signer *s, RustCallStatus *st) {
    (void)st;
    Mnemonic *m = xcalloc(1, sizeof *m);
    m->phrase = xstrdup(s->mn->phrase);
    m->words = s->mn->words;
    return m;
}

EXPORT void *uniffi_lwk_fn_method_signer_derive_bip85_mnemonic(Signer *s, uint32_t index, uint32_t words,
                                                              RustCallStatus *st) {
    if (words < 12 || words > 24 || words % 3)
        FAIL(st, "bip85: word count must be 12, 15, 18, 21 or 24, got %u", words);
    uint8_t idx[4] = { index >> 24, index >> 16, index >> 8, index }, wc[4] = { 0, 0, 0, (uint8_t)words };
    uint8_t e[32];
    char err[256];
    tagged_hash("bip85", s->seed, 64, idx, 4, wc, 4, e);
    Mnemonic *m = mnemonic_from_entropy(e, words * 4 / 3, err, sizeof err);
    if (!m) FAIL(st, "bip85: %s", err);
    return m;
}

static void *singlesig(Signer *s, uint32_t script, uint32_t blinding, RustCallStatus *st) {
    char *bk;
    uint8_t master[32];
    switch (blinding) {
    case 1: tagged_hash("slip77", s->seed, 64, NULL, 0, NULL, 0, master); bk = NULL; break;
    case 2: random_bytes(master, 32); bk = NULL; break;
    case 3: bk = xstrdup("elip151"); break;
    default: FAIL(st, "unknown blinding variant %u", blinding);
    }
    if (!bk) {
        char *h = hex_of(master, 32);
        bk = xprintf("slip77(%s)", h);
        free(h);
    }
    char *key, *text;
    switch (script) {
    case 1: key = keyorigin(s, 84); text = xprintf("ct(%s,elwpkh(%s/<0;1>/*))", bk, key); break;
    case 2: key = keyorigin(s, 49); text = xprintf("ct(%s,elsh(wpkh(%s/<0;1>/*)))", bk, key); break;
    default: free(bk); FAIL(st, "unknown singlesig variant %u", script);
    }
    char err[256];
    Descriptor *d = desc_parse(text, err, sizeof err);
    free(bk); free(key); free(text);
    if (!d) FAIL(st, "%s", err);
    return d;
}

EXPORT void *uniffi_lwk_fn_method_signer_singlesig_desc(Signer *s, RustBuffer script, RustBuffer blinding,
                                                       RustCallStatus *st) {
    R a = r_of(script), b = r_of(blinding);
    uint32_t sv = r_u32(&a), bv = r_u32(&b);
    if (a.bad || b.bad) FAIL(st, "singlesig_desc: malformed variant");
    return singlesig(s, sv, bv, st);
}

EXPORT void *uniffi_lwk_fn_method_signer_wpkh_slip77_descriptor(Signer *s, RustCallStatus *st) {
    return singlesig(s, 1, 1, st);
}
