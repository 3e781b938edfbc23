/* Stand-in native library `lwk` (see lwk.h): the FFI contract, buffers, errors and hashing. */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/sha.h>
#include <openssl/rand.h>
#include <openssl/evp.h>

/* ---- rustbuffer ---- */
EXPORT RustBuffer ffi_lwk_rustbuffer_alloc(uint64_t size, RustCallStatus *st) {
    RustBuffer b = { size, size, xcalloc(size ? size : 1, 1) };
    (void)st;
    return b;
}
EXPORT RustBuffer ffi_lwk_rustbuffer_from_bytes(ForeignBytes f, RustCallStatus *st) {
    RustBuffer b = ffi_lwk_rustbuffer_alloc((uint64_t)f.len, st);
    if (f.len) memcpy(b.data, f.data, (size_t)f.len);
    return b;
}
EXPORT void ffi_lwk_rustbuffer_free(RustBuffer b, RustCallStatus *st) { (void)st; free(b.data); }
EXPORT RustBuffer ffi_lwk_rustbuffer_reserve(RustBuffer b, uint64_t additional, RustCallStatus *st) {
    (void)st;
    if (b.capacity - b.len < additional) {
        b.capacity = b.len + additional;
        b.data = realloc(b.data, b.capacity ? b.capacity : 1);
    }
    return b;
}
EXPORT uint32_t ffi_lwk_uniffi_contract_version(void) { return 29; }

uint16_t name_checksum(const char *name) {
    uint16_t h = 0;
    for (; *name; name++) h = (uint16_t)(h * 31 + (uint8_t)*name);
    return h;
}
#define CHECKSUM(n) EXPORT uint16_t n(void) { return name_checksum(#n); }
#include "checksums.inc"

/* ---- callback vtables ---- */
PersisterVTable *persister_vtable;
LoggingVTable *logging_vtable;
EXPORT void uniffi_lwk_fn_init_callback_vtable_foreignpersister(PersisterVTable *v) { persister_vtable = v; }
EXPORT void uniffi_lwk_fn_init_callback_vtable_logging(LoggingVTable *v) { logging_vtable = v; }

/* ---- writer ---- */
void w_raw(W *w, const void *p, size_t n) {
    if (w->len + n > w->cap) {
        w->cap = (w->len + n) * 2 + 16;
        w->d = realloc(w->d, w->cap);
    }
    if (n) memcpy(w->d + w->len, p, n);
    w->len += n;
}
void w_u8(W *w, uint8_t v) { w_raw(w, &v, 1); }
void w_u32(W *w, uint32_t v) {
    uint8_t b[4] = { v >> 24, v >> 16, v >> 8, v };
    w_raw(w, b, 4);
}
void w_u64(W *w, uint64_t v) { w_u32(w, (uint32_t)(v >> 32)); w_u32(w, (uint32_t)v); }
void w_bytes(W *w, const void *p, size_t n) { w_u32(w, (uint32_t)n); w_raw(w, p, n); }
void w_str(W *w, const char *s) { w_bytes(w, s, strlen(s)); }
void w_ptr(W *w, const void *p) { w_u64(w, (uint64_t)(uintptr_t)p); }
RustBuffer w_done(W *w) {
    RustBuffer b = { w->cap, w->len, w->d };
    if (!b.data) { b.data = xcalloc(1, 1); b.capacity = 1; }
    w->d = NULL; w->len = w->cap = 0;
    return b;
}

/* ---- reader ---- */
R r_of(RustBuffer b) { R r = { b.data, (size_t)b.len, 0, 0 }; return r; }
R r_mem(const void *p, size_t n) { R r = { p, n, 0, 0 }; return r; }
void r_raw(R *r, void *out, size_t n) {
    if (r->bad || r->len - r->pos < n) { r->bad = 1; memset(out, 0, n); return; }
    memcpy(out, r->d + r->pos, n);
    r->pos += n;
}
uint8_t r_u8(R *r) { uint8_t v; r_raw(r, &v, 1); return v; }
uint32_t r_u32(R *r) {
    uint8_t b[4]; r_raw(r, b, 4);
    return (uint32_t)b[0] << 24 | (uint32_t)b[1] << 16 | (uint32_t)b[2] << 8 | b[3];
}
uint64_t r_u64(R *r) { uint64_t hi = r_u32(r); return hi << 32 | r_u32(r); }
uint8_t *r_bytes(R *r, size_t *n) {
    uint32_t len = r_u32(r);
    if (r->bad || r->len - r->pos < len) { r->bad = 1; *n = 0; return xcalloc(1, 1); }
    uint8_t *p = xcalloc(len + 1, 1);
    r_raw(r, p, len);
    *n = len;
    return p;
}
char *r_str(R *r) { size_t n; return (char *)r_bytes(r, &n); }
void *r_ptr(R *r) { return (void *)(uintptr_t)r_u64(r); }

RustBuffer rb_str(const char *s) { W w = {0}; w_raw(&w, s, strlen(s)); return w_done(&w); }
RustBuffer rb_bytes(const void *p, size_t n) { W w = {0}; w_bytes(&w, p, n); return w_done(&w); }
char *rb_cstr(RustBuffer b) {
    char *s = xcalloc(b.len + 1, 1);
    if (b.len) memcpy(s, b.data, b.len);
    return s;
}
RustBuffer rb_opt_ptr(const void *p) {
    W w = {0};
    w_u8(&w, p != NULL);
    if (p) w_ptr(&w, p);
    return w_done(&w);
}
RustBuffer rb_opt_str(const char *s) {
    W w = {0};
    w_u8(&w, s != NULL);
    if (s) w_str(&w, s);
    return w_done(&w);
}

/* ---- errors ---- */
void set_err(RustCallStatus *st, const char *fmt, ...) {
    char msg[1024];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(msg, sizeof msg, fmt, ap);
    va_end(ap);
    W w = {0};
    w_u32(&w, 1);
    w_str(&w, msg);
    st->code = 1;
    st->error_buf = w_done(&w);
}

/* ---- utilities ---- */
void *xcalloc(size_t n, size_t sz) {
    void *p = calloc(n ? n : 1, sz ? sz : 1);
    if (!p) abort();
    return p;
}
char *xstrdup(const char *s) { return strcpy(xcalloc(strlen(s) + 1, 1), s); }
char *xprintf(const char *fmt, ...) {
    va_list ap;
    va_start(ap, fmt);
    int n = vsnprintf(NULL, 0, fmt, ap);
    va_end(ap);
    char *s = xcalloc((size_t)n + 1, 1);
    va_start(ap, fmt);
    vsnprintf(s, (size_t)n + 1, fmt, ap);
    va_end(ap);
    return s;
}
void sha256(const void *p, size_t n, uint8_t out[32]) { SHA256(p, n, out); }
void sha256d(const void *p, size_t n, uint8_t out[32]) { uint8_t t[32]; SHA256(p, n, t); SHA256(t, 32, out); }
void tagged_hash(const char *tag, const void *a, size_t an, const void *b, size_t bn,
                 const void *c, size_t cn, uint8_t out[32]) {
    SHA256_CTX x;
    SHA256_Init(&x);
    SHA256_Update(&x, tag, strlen(tag));
    if (a) SHA256_Update(&x, a, an);
    if (b) SHA256_Update(&x, b, bn);
    if (c) SHA256_Update(&x, c, cn);
    SHA256_Final(out, &x);
}
void random_bytes(uint8_t *out, size_t n) { if (RAND_bytes(out, (int)n) != 1) abort(); }

char *hex_of(const uint8_t *p, size_t n) {
    static const char d[] = "0123456789abcdef";
    char *s = xcalloc(2 * n + 1, 1);
    for (size_t i = 0; i < n; i++) { s[2 * i] = d[p[i] >> 4]; s[2 * i + 1] = d[p[i] & 15]; }
    return s;
}
static int nib(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}
int hex_to(const char *s, uint8_t **out, size_t *n) {
    size_t len = strlen(s);
    if (len % 2) return 0;
    uint8_t *b = xcalloc(len / 2 + 1, 1);
    for (size_t i = 0; i < len / 2; i++) {
        int hi = nib(s[2 * i]), lo = nib(s[2 * i + 1]);
        if (hi < 0 || lo < 0) { free(b); return 0; }
        b[i] = (uint8_t)(hi << 4 | lo);
    }
    *out = b; *n = len / 2;
    return 1;
}
char *base64_of(const uint8_t *p, size_t n) {
    char *s = xcalloc(4 * ((n + 2) / 3) + 1, 1);
    EVP_EncodeBlock((unsigned char *)s, p, (int)n);
    return s;
}
int base64_to(const char *s, uint8_t **out, size_t *n) {
    size_t len = strlen(s);
    if (len % 4) return 0;
    uint8_t *b = xcalloc(len / 4 * 3 + 1, 1);
    int m = EVP_DecodeBlock(b, (const unsigned char *)s, (int)len);
    if (m < 0) { free(b); return 0; }
    if (len && s[len - 1] == '=') m--;
    if (len > 1 && s[len - 2] == '=') m--;
    *out = b; *n = (size_t)m;
    return 1;
}

Bytes bytes_copy(const void *p, size_t n) {
    Bytes b = { n, xcalloc(n + 1, 1) };
    if (n) memcpy(b.b, p, n);
    return b;
}
int bytes_eq(const Bytes *a, const Bytes *b) { return a->n == b->n && (!a->n || !memcmp(a->b, b->b, a->n)); }

void blinding_pub(const uint8_t priv[32], uint8_t pub[33]) {
    uint8_t h[32];
    tagged_hash("blinding-pub", priv, 32, NULL, 0, NULL, 0, h);
    pub[0] = 0x02 | (h[31] & 1);
    memcpy(pub + 1, h, 32);
}
void sign_with_xpub(const char *xpub, const uint8_t msg[32], uint8_t sig[32]) {
    tagged_hash("sig", xpub, strlen(xpub), msg, 32, NULL, 0, sig);
}
