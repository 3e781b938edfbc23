/* Stand-in (see lwk.h): BIP39 English mnemonics; the word list is english.txt beside this file. */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <openssl/evp.h>

static const char *WORDS[2048] = {
#include "english.inc"
};

static int word_index(const char *w) {
    int lo = 0, hi = 2047;
    while (lo <= hi) {
        int mid = (lo + hi) / 2, c = strcmp(w, WORDS[mid]);
        if (!c) return mid;
        if (c < 0) hi = mid - 1; else lo = mid + 1;
    }
    return -1;
}

static int bit(const uint8_t *b, int i) { return b[i / 8] >> (7 - i % 8) & 1; }

Mnemonic *mnemonic_from_entropy(const uint8_t *e, size_t n, char *err, size_t errlen) {
    if (n < 16 || n > 32 || n % 4) {
        snprintf(err, errlen, "invalid entropy length %zu: must be 16 to 32 bytes, a multiple of 4", n);
        return NULL;
    }
    uint8_t buf[33], h[32];
    memcpy(buf, e, n);
    sha256(e, n, h);
    buf[n] = h[0];
    int words = (int)(n * 8 + n / 4) / 11;
    char *phrase = xcalloc((size_t)words * 9 + 1, 1);
    for (int w = 0; w < words; w++) {
        int idx = 0;
        for (int i = 0; i < 11; i++) idx = idx << 1 | bit(buf, w * 11 + i);
        if (w) strcat(phrase, " ");
        strcat(phrase, WORDS[idx]);
    }
    Mnemonic *m = xcalloc(1, sizeof *m);
    m->phrase = phrase;
    m->words = words;
    return m;
}

Mnemonic *mnemonic_parse(const char *s, char *err, size_t errlen) {
    uint8_t buf[33] = {0};
    int words = 0;
    char *copy = xstrdup(s), *save = NULL;
    for (char *w = strtok_r(copy, " \t\n\r", &save); w; w = strtok_r(NULL, " \t\n\r", &save)) {
        for (char *c = w; *c; c++) *c = (char)tolower((unsigned char)*c);
        int idx = word_index(w);
        if (idx < 0) {
            snprintf(err, errlen, "unknown word '%s' at position %d: not in the BIP39 English list", w, words + 1);
            free(copy);
            return NULL;
        }
        if (words < 24)
            for (int i = 0; i < 11; i++)
                if (idx >> (10 - i) & 1) buf[(words * 11 + i) / 8] |= (uint8_t)(0x80 >> ((words * 11 + i) % 8));
        words++;
    }
    free(copy);
    if (words < 12 || words > 24 || words % 3) {
        snprintf(err, errlen, "invalid word count %d: must be 12, 15, 18, 21 or 24", words);
        return NULL;
    }
    size_t n = (size_t)words * 4 / 3;
    uint8_t h[32];
    sha256(buf, n, h);
    int cs = words / 3;
    if ((h[0] >> (8 - cs)) != (buf[n] >> (8 - cs))) {
        snprintf(err, errlen, "invalid checksum: the last word does not match the others");
        return NULL;
    }
    return mnemonic_from_entropy(buf, n, err, errlen);
}

void mnemonic_seed(const Mnemonic *m, uint8_t seed[64]) {
    PKCS5_PBKDF2_HMAC(m->phrase, (int)strlen(m->phrase), (const unsigned char *)"mnemonic", 8,
                      2048, EVP_sha512(), 64, seed);
}

EXPORT Mnemonic *uniffi_lwk_fn_constructor_mnemonic_new(RustBuffer s, RustCallStatus *st) {
    char err[256];
    Mnemonic *m = mnemonic_parse(rb_cstr(s), err, sizeof err);
    if (!m) FAIL(st, "%s", err);
    return m;
}
EXPORT Mnemonic *uniffi_lwk_fn_constructor_mnemonic_from_entropy(RustBuffer b, RustCallStatus *st) {
    R r = r_of(b);
    size_t n;
    uint8_t *e = r_bytes(&r, &n);
    char err[256];
    Mnemonic *m = mnemonic_from_entropy(e, n, err, sizeof err);
    if (!m) FAIL(st, "%s", err);
    return m;
}
EXPORT Mnemonic *uniffi_lwk_fn_constructor_mnemonic_from_random(uint8_t words, RustCallStatus *st) {
    if (words < 12 || words > 24 || words % 3) FAIL(st, "invalid word count %d: must be 12, 15, 18, 21 or 24", words);
    uint8_t e[32];
    random_bytes(e, sizeof e);
    char err[256];
    return mnemonic_from_entropy(e, (size_t)words * 4 / 3, err, sizeof err);
}
EXPORT Mnemonic *uniffi_lwk_fn_clone_mnemonic(Mnemonic *m, RustCallStatus *st) { (void)st; return m; }
EXPORT void uniffi_lwk_fn_free_mnemonic(Mnemonic *m, RustCallStatus *st) { (void)m; (void)st; }
EXPORT uint8_t uniffi_lwk_fn_method_mnemonic_word_count(Mnemonic *m, RustCallStatus *st) { (void)st; return (uint8_t)m->words; }
EXPORT RustBuffer uniffi_lwk_fn_method_mnemonic_uniffi_trait_display(Mnemonic *m, RustCallStatus *st) {
    (void)st;
    return rb_str(m->phrase);
}
