package androidx.databinding;

/**
 * The app's merged mapper. It adds the TV module's mapper, whose collectDependencies brings in the
 * phone module's mapper and the base adapters' one.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so only code in androidx.databinding can construct it.
   */
  DataBinderMapperImpl() {
    addMapper(new com.tv.playnowmedia.DataBinderMapperImpl());
  }
}
