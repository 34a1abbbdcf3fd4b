/*
 * Registers the app's mapper in the merged mapper at construction, so every lookup reaches it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name. It hands every lookup on to the app's own mapper,
 * which in turn lists the base adapters' mapper as its dependency.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garverix.whisper.DataBinderMapperImpl());
  }
}
