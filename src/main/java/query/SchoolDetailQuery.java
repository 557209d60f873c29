/*
 * Defines a GraphQL query that fetches school details for an optional SchoolSearchInput and turns
 * the JSON response into immutable Java objects. Callers create it through the constructor or
 * Builder, which wrap the argument in Variables; the client sends QUERY_DOCUMENT with those
 * variables and reads the reply through parse() or responseFieldMapper(). Data.Mapper reads the
 * schools object, Schools.Mapper reads each results item through Result.Mapper, and Result.Mapper
 * hands every nested object to its own mapper. Each class keeps a static $responseFields array
 * whose positions must match the reads in its Mapper and whose names must match the fields
 * selected in QUERY_DOCUMENT.
 */
package query;

import static com.apollographql.apollo.api.ResponseField.forBoolean;
import static com.apollographql.apollo.api.ResponseField.forCustomType;
import static com.apollographql.apollo.api.ResponseField.forDouble;
import static com.apollographql.apollo.api.ResponseField.forInt;
import static com.apollographql.apollo.api.ResponseField.forList;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.CustomType;
import type.SchoolSearchInput;

public final class SchoolDetailQuery implements Query<SchoolDetailQuery.Data, SchoolDetailQuery.Data, SchoolDetailQuery.Variables> {
  /**
   * SHA-256 of the minified QUERY_DOCUMENT. Editing the document by hand does not change it.
   */
  public static final String OPERATION_ID =
      "0f47c570f074a161a5dc9842855db411f0c57a1c4ca46109e9ecb2d15b0577b3";

  /**
   * Minified once, when the class is loaded. Every selection set asks for __typename, which is why
   * entry 0 of every $responseFields array below is __typename. Adding or removing a field here
   * means changing the matching $responseFields array, fields, constructor and Mapper together.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query SchoolDetail($params: SchoolSearchInput) {\n"
        + "  schools(params: $params) {\n"
        + "    __typename\n"
        + "    results {\n"
        + "      __typename\n"
        + "      _id\n"
        + "      title\n"
        + "      titleShort\n"
        + "      schoolNumber\n"
        + "      location {\n"
        + "        __typename\n"
        + "        latitude\n"
        + "        longitude\n"
        + "      }\n"
        + "      theme {\n"
        + "        __typename\n"
        + "        primaryColorHex\n"
        + "        logoUrl\n"
        + "      }\n"
        + "      feedback {\n"
        + "        __typename\n"
        + "        isActive\n"
        + "        minDaysBetweenPrompts\n"
        + "      }\n"
        + "      geotargeting {\n"
        + "        __typename\n"
        + "        isActive\n"
        + "      }\n"
        + "      LIS {\n"
        + "        __typename\n"
        + "        isActive\n"
        + "      }\n"
        + "      loyalty {\n"
        + "        __typename\n"
        + "        isActive\n"
        + "        baristaType\n"
        + "        selfServedType\n"
        + "        logoUrl\n"
        + "      }\n"
        + "      storeId\n"
        + "      storeName\n"
        + "      storeFrontUrl\n"
        + "      apparelUrl\n"
        + "      textBooksUrl\n"
        + "      faqUrl\n"
        + "      state\n"
        + "      region\n"
        + "      territory\n"
        + "      hideTextbooks {\n"
        + "        __typename\n"
        + "        isActive\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returns the same name as the operation header "query SchoolDetail" in QUERY_DOCUMENT, so both
   * must change together.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SchoolDetail";
    }
  };

  /**
   * Built once in the constructor and handed out unchanged by variables(), so one query instance
   * always sends the same arguments.
   */
  private final SchoolDetailQuery.Variables variables;

  /**
   * The Builder's build() also ends here, so this is the single place where Variables are created.
   */
  public SchoolDetailQuery(@NotNull Input<SchoolSearchInput> params) {
    // The Input wrapper itself must be non-null. Use Input.absent() to leave the variable out.
    checkNotNull(params, "params == null");
    variables = new SchoolDetailQuery.Variables(params);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public SchoolDetailQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SchoolDetailQuery.Data> responseFieldMapper() {
    // A new Data.Mapper is built on each call, together with its chain of child mappers, so no
    // mapper instance is shared between calls to this method.
    return new SchoolDetailQuery.Data.Mapper();
  }

  /**
   * The Builder starts with params absent, so builder().build() sends the query with no params
   * variable at all.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public com.apollographql.apollo.api.Response<SchoolDetailQuery.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The scalarTypeAdapters passed in decide how custom scalars are converted, here the _id field
    // typed as CustomType.ID.
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<SchoolDetailQuery.Data> parse(okio.BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT, so no custom scalar adapter supplied by the caller takes
    // part.
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public SchoolDetailQuery.Data wrapData(SchoolDetailQuery.Data data) {
    // Data is both the raw and the wrapped data type in this Query's type arguments, so the parsed
    // object is returned as it is.
    return data;
  }

  /**
   * Holds the schools field of the response: its __typename and the list of matched schools.
   */
  public static class Schools {
    /**
     * The fourth argument of each factory is the optional flag; both fields here are false, so the
     * constructor rejects null for either.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forList("results", "results", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull List<Result> results;

    public Schools(@NotNull String __typename, @NotNull List<Result> results) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.results = checkNotNull(results, "results == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<Result> results() {
      return this.results;
    }

    public static final class Mapper implements ResponseFieldMapper<Schools> {
      /**
       * Created once per Schools.Mapper and reused for every list item; for a results array of
       * three objects the same mapper runs three times and yields three Result instances.
       */
      final Result.Mapper resultFieldMapper = new Result.Mapper();

      @Override
      public Schools map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list element is read as an object and passed to Result.Mapper, so the list keeps
        // the server's order.
        final List<Result> results = reader.readList($responseFields[1], new ResponseReader.ListReader<Result>() {
          @Override
          public Result read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Result>() {
              @Override
              public Result read(ResponseReader reader) {
                return resultFieldMapper.map(reader);
              }
            });
          }
        });
        // The constructor's checkNotNull calls are where a null __typename or results list fails.
        return new Schools(__typename, results);
      }
    }
  }

  /**
   * One school entry from results, with its scalar fields and seven nested objects: location,
   * theme, feedback, geotargeting, LIS, loyalty and hideTextbooks.
   */
  public static class Result {
    /**
     * Twenty-one entries read by index in Mapper.map; only apparelUrl (14), textBooksUrl (15) and
     * territory (19) are marked optional, and those are the three fields that the constructor
     * stores without a null check.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("titleShort", "titleShort", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("schoolNumber", "schoolNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("location", "location", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("theme", "theme", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("feedback", "feedback", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("geotargeting", "geotargeting", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("LIS", "LIS", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("loyalty", "loyalty", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("storeId", "storeId", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("storeName", "storeName", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("storeFrontUrl", "storeFrontUrl", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("apparelUrl", "apparelUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("textBooksUrl", "textBooksUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("faqUrl", "faqUrl", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("state", "state", null, false, Collections.<ResponseField.Condition>emptyList()),
      forInt("region", "region", null, false, Collections.<ResponseField.Condition>emptyList()),
      forInt("territory", "territory", null, true, Collections.<ResponseField.Condition>emptyList()),
      forObject("hideTextbooks", "hideTextbooks", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String _id;

    final @NotNull String title;

    final @NotNull String titleShort;

    final @NotNull String schoolNumber;

    final @NotNull Location location;

    final @NotNull Theme theme;

    final @NotNull Feedback feedback;

    final @NotNull Geotargeting geotargeting;

    final @NotNull LIS LIS;

    final @NotNull Loyalty loyalty;

    final @NotNull String storeId;

    final @NotNull String storeName;

    final @NotNull String storeFrontUrl;

    final @Nullable String apparelUrl;

    final @Nullable String textBooksUrl;

    final @NotNull String faqUrl;

    final @NotNull String state;

    /**
     * Kept as a primitive because the region field is not optional; there is no way to hold a
     * missing value here.
     */
    final int region;

    /**
     * Boxed so that a null territory from the server survives as null instead of being forced to a
     * number.
     */
    final @Nullable Integer territory;

    final @NotNull HideTextbooks hideTextbooks;

    public Result(@NotNull String __typename, @NotNull String _id, @NotNull String title,
        @NotNull String titleShort, @NotNull String schoolNumber, @NotNull Location location,
        @NotNull Theme theme, @NotNull Feedback feedback, @NotNull Geotargeting geotargeting,
        @NotNull LIS LIS, @NotNull Loyalty loyalty, @NotNull String storeId,
        @NotNull String storeName, @NotNull String storeFrontUrl, @Nullable String apparelUrl,
        @Nullable String textBooksUrl, @NotNull String faqUrl, @NotNull String state, int region,
        @Nullable Integer territory, @NotNull HideTextbooks hideTextbooks) {
      // Every non-optional reference goes through checkNotNull, so a response with a null in any
      // of those fields fails here with that field's message instead of producing a half-filled
      // Result.
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      this.title = checkNotNull(title, "title == null");
      this.titleShort = checkNotNull(titleShort, "titleShort == null");
      this.schoolNumber = checkNotNull(schoolNumber, "schoolNumber == null");
      this.location = checkNotNull(location, "location == null");
      this.theme = checkNotNull(theme, "theme == null");
      this.feedback = checkNotNull(feedback, "feedback == null");
      this.geotargeting = checkNotNull(geotargeting, "geotargeting == null");
      this.LIS = checkNotNull(LIS, "LIS == null");
      this.loyalty = checkNotNull(loyalty, "loyalty == null");
      this.storeId = checkNotNull(storeId, "storeId == null");
      this.storeName = checkNotNull(storeName, "storeName == null");
      this.storeFrontUrl = checkNotNull(storeFrontUrl, "storeFrontUrl == null");
      // apparelUrl and textBooksUrl are optional in $responseFields and are stored even when null.
      this.apparelUrl = apparelUrl;
      this.textBooksUrl = textBooksUrl;
      this.faqUrl = checkNotNull(faqUrl, "faqUrl == null");
      this.state = checkNotNull(state, "state == null");
      // region and territory need no check: one is a primitive and the other may legally be null.
      this.region = region;
      this.territory = territory;
      this.hideTextbooks = checkNotNull(hideTextbooks, "hideTextbooks == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @NotNull String title() {
      return this.title;
    }

    public @NotNull String titleShort() {
      return this.titleShort;
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull Location location() {
      return this.location;
    }

    public @NotNull Theme theme() {
      return this.theme;
    }

    public @NotNull Feedback feedback() {
      return this.feedback;
    }

    public @NotNull Geotargeting geotargeting() {
      return this.geotargeting;
    }

    public @NotNull LIS LIS() {
      return this.LIS;
    }

    public @NotNull Loyalty loyalty() {
      return this.loyalty;
    }

    public @NotNull String storeId() {
      return this.storeId;
    }

    public @NotNull String storeName() {
      return this.storeName;
    }

    public @NotNull String storeFrontUrl() {
      return this.storeFrontUrl;
    }

    public @Nullable String apparelUrl() {
      return this.apparelUrl;
    }

    public @Nullable String textBooksUrl() {
      return this.textBooksUrl;
    }

    public @NotNull String faqUrl() {
      return this.faqUrl;
    }

    public @NotNull String state() {
      return this.state;
    }

    public int region() {
      return this.region;
    }

    public @Nullable Integer territory() {
      return this.territory;
    }

    public @NotNull HideTextbooks hideTextbooks() {
      return this.hideTextbooks;
    }

    /**
     * Each nested mapper is created once per Result.Mapper and reused for every result row it
     * maps.
     */
    public static final class Mapper implements ResponseFieldMapper<Result> {
      final Location.Mapper locationFieldMapper = new Location.Mapper();
      final Theme.Mapper themeFieldMapper = new Theme.Mapper();
      final Feedback.Mapper feedbackFieldMapper = new Feedback.Mapper();
      final Geotargeting.Mapper geotargetingFieldMapper = new Geotargeting.Mapper();
      final LIS.Mapper lISFieldMapper = new LIS.Mapper();
      final Loyalty.Mapper loyaltyFieldMapper = new Loyalty.Mapper();
      final HideTextbooks.Mapper hideTextbooksFieldMapper = new HideTextbooks.Mapper();

      @Override
      public Result map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The cast holds only because entry 1 was built with forCustomType; moving another entry
        // into that slot would make this cast fail at run time.
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final String titleShort = reader.readString($responseFields[3]);
        final String schoolNumber = reader.readString($responseFields[4]);
        // Each nested object is read through an ObjectReader that delegates to the matching child
        // mapper with a reader scoped to that object.
        final Location location = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Location>() {
          @Override
          public Location read(ResponseReader reader) {
            return locationFieldMapper.map(reader);
          }
        });
        final Theme theme = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Theme>() {
          @Override
          public Theme read(ResponseReader reader) {
            return themeFieldMapper.map(reader);
          }
        });
        final Feedback feedback = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<Feedback>() {
          @Override
          public Feedback read(ResponseReader reader) {
            return feedbackFieldMapper.map(reader);
          }
        });
        final Geotargeting geotargeting = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Geotargeting>() {
          @Override
          public Geotargeting read(ResponseReader reader) {
            return geotargetingFieldMapper.map(reader);
          }
        });
        final LIS LIS = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<LIS>() {
          @Override
          public LIS read(ResponseReader reader) {
            return lISFieldMapper.map(reader);
          }
        });
        final Loyalty loyalty = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<Loyalty>() {
          @Override
          public Loyalty read(ResponseReader reader) {
            return loyaltyFieldMapper.map(reader);
          }
        });
        final String storeId = reader.readString($responseFields[11]);
        final String storeName = reader.readString($responseFields[12]);
        final String storeFrontUrl = reader.readString($responseFields[13]);
        // Optional fields may come back null, and the Result constructor accepts null for these
        // two.
        final String apparelUrl = reader.readString($responseFields[14]);
        final String textBooksUrl = reader.readString($responseFields[15]);
        final String faqUrl = reader.readString($responseFields[16]);
        final String state = reader.readString($responseFields[17]);
        // readInt yields an Integer; assigning it to int unboxes it, so a null region here would
        // throw before the Result constructor's checks run.
        final int region = reader.readInt($responseFields[18]);
        // Kept as Integer, so a null territory passes through without unboxing.
        final Integer territory = reader.readInt($responseFields[19]);
        final HideTextbooks hideTextbooks = reader.readObject($responseFields[20], new ResponseReader.ObjectReader<HideTextbooks>() {
          @Override
          public HideTextbooks read(ResponseReader reader) {
            return hideTextbooksFieldMapper.map(reader);
          }
        });
        // Arguments are positional and several share the type String, so a swap in this list would
        // compile but store values in the wrong fields.
        return new Result(__typename, _id, title, titleShort, schoolNumber, location, theme,
            feedback, geotargeting, LIS, loyalty, storeId, storeName, storeFrontUrl, apparelUrl,
            textBooksUrl, faqUrl, state, region, territory, hideTextbooks);
      }
    }
  }

  /**
   * Geographic point of a school, read as two non-optional doubles.
   */
  public static class Location {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forDouble("latitude", "latitude", null, false, Collections.<ResponseField.Condition>emptyList()),
      forDouble("longitude", "longitude", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Like every nested class here, the __typename read from the response is checked non-null in
     * the constructor.
     */
    final @NotNull String __typename;

    final double latitude;

    final double longitude;

    public Location(@NotNull String __typename, double latitude, double longitude) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.latitude = latitude;
      this.longitude = longitude;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public double latitude() {
      return this.latitude;
    }

    public double longitude() {
      return this.longitude;
    }

    /**
     * Reads the three entries in index order; both coordinates are primitives, so neither may be
     * missing.
     */
    public static final class Mapper implements ResponseFieldMapper<Location> {
      @Override
      public Location map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final double latitude = reader.readDouble($responseFields[1]);
        final double longitude = reader.readDouble($responseFields[2]);
        return new Location(__typename, latitude, longitude);
      }
    }
  }

  /**
   * Display theme of a school: a required colour string and an optional logo URL.
   */
  public static class Theme {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("primaryColorHex", "primaryColorHex", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("logoUrl", "logoUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String primaryColorHex;

    final @Nullable String logoUrl;

    public Theme(@NotNull String __typename, @NotNull String primaryColorHex,
        @Nullable String logoUrl) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.primaryColorHex = checkNotNull(primaryColorHex, "primaryColorHex == null");
      // logoUrl is optional in $responseFields, so a null is stored without a check.
      this.logoUrl = logoUrl;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String primaryColorHex() {
      return this.primaryColorHex;
    }

    public @Nullable String logoUrl() {
      return this.logoUrl;
    }

    public static final class Mapper implements ResponseFieldMapper<Theme> {
      @Override
      public Theme map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String primaryColorHex = reader.readString($responseFields[1]);
        final String logoUrl = reader.readString($responseFields[2]);
        return new Theme(__typename, primaryColorHex, logoUrl);
      }
    }
  }

  /**
   * Feedback settings: a required active flag and an optional interval.
   */
  public static class Feedback {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("isActive", "isActive", null, false, Collections.<ResponseField.Condition>emptyList()),
      forInt("minDaysBetweenPrompts", "minDaysBetweenPrompts", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final boolean isActive;

    /**
     * Boxed Integer so that a missing interval stays null rather than becoming 0.
     */
    final @Nullable Integer minDaysBetweenPrompts;

    public Feedback(@NotNull String __typename, boolean isActive,
        @Nullable Integer minDaysBetweenPrompts) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.isActive = isActive;
      this.minDaysBetweenPrompts = minDaysBetweenPrompts;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean isActive() {
      return this.isActive;
    }

    public @Nullable Integer minDaysBetweenPrompts() {
      return this.minDaysBetweenPrompts;
    }

    public static final class Mapper implements ResponseFieldMapper<Feedback> {
      @Override
      public Feedback map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final boolean isActive = reader.readBoolean($responseFields[1]);
        // Assigned to Integer, so no unboxing happens and a null value is kept.
        final Integer minDaysBetweenPrompts = reader.readInt($responseFields[2]);
        return new Feedback(__typename, isActive, minDaysBetweenPrompts);
      }
    }
  }

  /**
   * Single required isActive flag; LIS and HideTextbooks have the same layout and mapping steps.
   */
  public static class Geotargeting {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("isActive", "isActive", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final boolean isActive;

    public Geotargeting(@NotNull String __typename, boolean isActive) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.isActive = isActive;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean isActive() {
      return this.isActive;
    }

    public static final class Mapper implements ResponseFieldMapper<Geotargeting> {
      @Override
      public Geotargeting map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final boolean isActive = reader.readBoolean($responseFields[1]);
        return new Geotargeting(__typename, isActive);
      }
    }
  }

  /**
   * Same two-field shape as Geotargeting: __typename plus a required isActive flag.
   */
  public static class LIS {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("isActive", "isActive", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final boolean isActive;

    public LIS(@NotNull String __typename, boolean isActive) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.isActive = isActive;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean isActive() {
      return this.isActive;
    }

    public static final class Mapper implements ResponseFieldMapper<LIS> {
      @Override
      public LIS map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final boolean isActive = reader.readBoolean($responseFields[1]);
        return new LIS(__typename, isActive);
      }
    }
  }

  /**
   * Loyalty settings: three required flags and an optional logo URL.
   */
  public static class Loyalty {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("isActive", "isActive", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("baristaType", "baristaType", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("selfServedType", "selfServedType", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("logoUrl", "logoUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final boolean isActive;

    final boolean baristaType;

    final boolean selfServedType;

    final @Nullable String logoUrl;

    public Loyalty(@NotNull String __typename, boolean isActive, boolean baristaType,
        boolean selfServedType, @Nullable String logoUrl) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.isActive = isActive;
      this.baristaType = baristaType;
      this.selfServedType = selfServedType;
      this.logoUrl = logoUrl;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean isActive() {
      return this.isActive;
    }

    public boolean baristaType() {
      return this.baristaType;
    }

    public boolean selfServedType() {
      return this.selfServedType;
    }

    public @Nullable String logoUrl() {
      return this.logoUrl;
    }

    /**
     * Reads the five entries in index order; the three booleans are primitives, and only logoUrl
     * may be null.
     */
    public static final class Mapper implements ResponseFieldMapper<Loyalty> {
      @Override
      public Loyalty map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final boolean isActive = reader.readBoolean($responseFields[1]);
        final boolean baristaType = reader.readBoolean($responseFields[2]);
        final boolean selfServedType = reader.readBoolean($responseFields[3]);
        final String logoUrl = reader.readString($responseFields[4]);
        return new Loyalty(__typename, isActive, baristaType, selfServedType, logoUrl);
      }
    }
  }

  /**
   * Holds a single required isActive flag, read the same way as Geotargeting.
   */
  public static class HideTextbooks {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("isActive", "isActive", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final boolean isActive;

    public HideTextbooks(@NotNull String __typename, boolean isActive) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.isActive = isActive;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean isActive() {
      return this.isActive;
    }

    public static final class Mapper implements ResponseFieldMapper<HideTextbooks> {
      @Override
      public HideTextbooks map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final boolean isActive = reader.readBoolean($responseFields[1]);
        return new HideTextbooks(__typename, isActive);
      }
    }
  }

  /**
   * Root of the parsed response; its only field is the schools object.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map tells the reader that the schools argument named params is not a literal
     * but a reference to the operation variable called params.
     */
    static final ResponseField[] $responseFields = {
      forObject("schools", "schools", new UnmodifiableMapBuilder<String, Object>(1)
        .put("params", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "params")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull Schools schools;

    /**
     * schools is not optional, so a null schools object fails here.
     */
    public Data(@NotNull Schools schools) {
      this.schools = checkNotNull(schools, "schools == null");
    }

    public @NotNull Schools schools() {
      return this.schools;
    }

    /**
     * Only a normalized cache write (ApolloStore) marshals Data back, and the app's
     * ApolloClients have no normalized cache, so no writer is kept here.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      throw new UnsupportedOperationException("SchoolDetailQuery.Data is read-only");
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Schools.Mapper schoolsFieldMapper = new Schools.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Delegates the object under "schools" to Schools.Mapper, which in turn maps every result.
        final Schools schools = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Schools>() {
          @Override
          public Schools read(ResponseReader reader) {
            return schoolsFieldMapper.map(reader);
          }
        });
        return new Data(schools);
      }
    }
  }

  /**
   * Holds the operation's single variable and exposes it both as a map and through a marshaller
   * that writes the request JSON.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * The Input wrapper separates "not sent" (not defined) from "sent as null" (defined with a
     * null value).
     */
    private final @NotNull Input<SchoolSearchInput> params;

    /**
     * Insertion-ordered map filled only in the constructor; being transient, it is left out if the
     * object is ever serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Input<SchoolSearchInput> params) {
      this.params = params;
      // Only a defined Input enters the map: Input.absent() leaves it empty, while a defined Input
      // holding null puts "params" mapped to null.
      if (params.defined) {
        this.valueMap.put("params", params.value);
      }
    }

    public @NotNull Input<SchoolSearchInput> params() {
      return this.params;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the variables sent with the query.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Matches the constructor: an absent Input writes nothing, a defined null writes params
          // as null, and a value writes the object through its own marshaller.
          if (params.defined) {
            writer.writeObject("params", params.value != null ? params.value.marshaller() : null);
          }
        }
      };
    }
  }

  public static final class Builder {
    /**
     * Starts absent, so a builder used without params() or paramsInput() leaves the variable out
     * of the request.
     */
    private @NotNull Input<SchoolSearchInput> params = Input.absent();

    Builder() {
    }

    public Builder params(@Nullable SchoolSearchInput params) {
      // Input.fromNullable marks the value as defined even when it is null, so params(null) sends
      // an explicit null instead of leaving the variable out.
      this.params = Input.fromNullable(params);
      return this;
    }

    public Builder paramsInput(@NotNull Input<SchoolSearchInput> params) {
      // Lets the caller pass Input.absent() to undo an earlier params() call; only a null wrapper
      // is rejected.
      this.params = checkNotNull(params, "params == null");
      return this;
    }

    public SchoolDetailQuery build() {
      // Passes through the constructor, so its null check and Variables setup apply here as well.
      return new SchoolDetailQuery(params);
    }
  }
}
